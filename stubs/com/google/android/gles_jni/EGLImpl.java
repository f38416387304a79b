/*
 * Stand-in for android-all's com.google.android.gles_jni.EGLImpl, whose JNI natives do not exist on the JVM
 * (UnsatisfiedLinkError in _nativeClassInit; javax.* runs outside Robolectric's sandbox, so no shadow reaches it).
 * Pure Java, earlier on the test class path than android-all: one display, one config (so libGDX picks GL20),
 * every call succeeds.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
    private static final EGLDisplay DISPLAY = new EGLDisplay() {};
    private static final EGLConfig CONFIG = new EGLConfig() {};
    private static final EGLSurface SURFACE = new EGLSurface() {};

    /**
     * The attribute list is ignored, so every request gets the one config; Android's EGLImpl keeps
     * only the configs that match the attributes.
     */
    public boolean eglChooseConfig(EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        return eglGetConfigs(d, configs, size, count);
    }
    public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] configs, int size, int[] count) {
        if (count != null) count[0] = 1;
        if (configs != null && size > 0) configs[0] = CONFIG;
        return true;
    }
    /**
     * Every attribute reads as 0 here, where Android reports the config's actual value.
     */
    public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attribute, int[] value) { value[0] = 0; return true; }
    public boolean eglInitialize(EGLDisplay d, int[] version) {
        // Always reports EGL 1.4, whatever the display, where Android reports the implementation's
        // own version.
        if (version != null && version.length > 1) { version[0] = 1; version[1] = 4; }
        return true;
    }
    public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] attribs) { return new EGLContextImpl(1); }
    public EGLContext eglGetCurrentContext() { return new EGLContextImpl(1); }
    public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] attribs) { return SURFACE; }
    public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object pixmap, int[] attribs) { return SURFACE; }
    public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object window, int[] attribs) { return SURFACE; }
    public EGLSurface eglGetCurrentSurface(int readdraw) { return SURFACE; }
    public EGLDisplay eglGetDisplay(Object id) { return DISPLAY; }
    public EGLDisplay eglGetCurrentDisplay() { return DISPLAY; }
    public int eglGetError() { return EGL_SUCCESS; }
    public String eglQueryString(EGLDisplay d, int name) { return ""; }
    public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object pixmap) { return true; }
    public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
    public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
    public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return true; }
    public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attribute, int[] value) { return true; }
    public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attribute, int[] value) { return true; }
    public boolean eglReleaseThread() { return true; }
    public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }
    public boolean eglTerminate(EGLDisplay d) { return true; }
    public boolean eglWaitGL() { return true; }
    public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
