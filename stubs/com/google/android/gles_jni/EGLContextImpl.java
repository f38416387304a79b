/*
 * Stand-in for android-all's com.google.android.gles_jni.EGLContextImpl (JNI-backed GL); used with the
 * pure-Java EGLImpl of this folder. It has no GL of its own: libGDX's GL20 comes from host.Device.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long context) { mEGLContext = context; }

    public GL getGL() { return null; }
}
