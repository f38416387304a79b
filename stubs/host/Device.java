/*
 * The device's part that the JVM lacks, for host.Driver:
 * - gl20(): stand-in GL20 for AndroidGraphics.setGL20 (android.opengl.GLES20 does nothing under Robolectric, so
 *   shaders would never compile): 1 for GL_COMPILE_STATUS/GL_LINK_STATUS, fresh ids from glGen and glCreate,
 *   "" from string getters, GL_FRAMEBUFFER_COMPLETE, 0/false/nothing elsewhere (so 0 active attributes/uniforms);
 * - gl10(): the GL10 of the renderer callbacks, reporting "OpenGL ES 2.0" as GL_VERSION;
 * - media info for every MediaPlayer data source (ShadowMediaPlayer wants one), so Music plays;
 * - a package installer for Fee's downloaded APK and a small HTTP server on 127.0.0.1 serving a few bytes, named
 *   by the system property fee.download.url that Fee downloads from (never the address written in Fee).
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import com.badlogic.gdx.graphics.GL20;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

public final class Device implements InvocationHandler {
    /** What the download server answers. */
    public static final byte[] APK = "stand-in pay client".getBytes();
    private static HttpServer server;
    private static int ids;

    public static GL20 gl20() { return proxy(GL20.class); }

    public static GL10 gl10() { return proxy(GL10.class); }

    private static <T> T proxy(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new Device()));
    }

    @Override
    public Object invoke(Object gl, Method m, Object[] a) {
        String name = m.getName();
        Class<?> r = m.getReturnType();
        if (name.equals("equals")) return gl == a[0];
        if (name.equals("glGetString") && gl instanceof GL10 && (int) a[0] == GL10.GL_VERSION) return "OpenGL ES 2.0";
        if (r == String.class) return "";
        if (name.startsWith("glGen") || name.startsWith("glCreate")) {
            if (r == int.class) return ++ids;
            if (a.length == 2 && a[1] instanceof IntBuffer b)
                for (int i = 0; i < (int) a[0]; i++) b.put(b.position() + i, ++ids);
        }
        if (name.startsWith("glGet") && a.length == 3 && a[2] instanceof IntBuffer b
                && ((int) a[1] == GL20.GL_COMPILE_STATUS || (int) a[1] == GL20.GL_LINK_STATUS)) b.put(b.position(), 1);
        if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
        return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == float.class ? (Object) 0f : r == long.class ? (Object) 0L : null;
    }

    /** Sets up the parts above for a new activity (once per test). */
    static void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        apk.addDataScheme("file");
        pm.addActivityIfNotPresent(installer);
        pm.addIntentFilterForActivity(installer, apk);
        server(true);
    }

    /** Starts (on) or stops (off) the download server; fee.download.url names it in both cases. */
    public static synchronized void server(boolean on) throws Exception {
        if (on && server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                exchange.sendResponseHeaders(200, APK.length);
                exchange.getResponseBody().write(APK);
                exchange.close();
            });
            server.start();
            System.setProperty("fee.download.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/pay.apk");
        } else if (!on && server != null) {
            server.stop(0);
            server = null;
        }
    }
}
