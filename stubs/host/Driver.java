/*
 * The host's driver: it plays the user and the OS around an activity under Robolectric (it replaces the device,
 * its GL thread and its touch screen). It starts the activity, gives MainActivity its surface and frames of a
 * steady 1/60 s of game time, feeds touches in the game's 640x480 layout (y up), keys, answers dialogs, routes the
 * pay client's requests to its stand-in, ends a finishing activity as Android does, and reports what the game shows.
 * Used by host.Start and by the tests.
 */
package host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import app.util.Constants;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.branovex.tv.app.fee.EgameFee;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public final class Driver {
    /** The screen size in pixels given to onSurfaceChanged (set before start()). */
    public static int width = 800, height = 480;
    static final long FRAME = 1_000_000_000L / 60;
    private static Field lastFrameTime;

    public final Activity activity;
    private final ActivityController<? extends Activity> controller;
    /** MainActivity's graphics; null for an activity without libGDX. */
    public final AndroidGraphics graphics;
    /** Every activity started so far, in order. */
    public final List<Intent> intents = new ArrayList<>();
    /** The pay client's request not yet routed (routePay()). */
    public Intent payRequest;
    /** Where screen changes are printed as they come (null: silent). */
    public PrintStream out;

    private final GL10 gl10 = Device.gl10();
    private final List<Intent> fresh = new ArrayList<>();
    private Object seenDialog, seenToast, seenScreen;
    private long downTime;
    private boolean closed;
    private volatile boolean closedDown;

    /** Starts MainActivity and plays until the main menu takes input (loading runs in real time, hence the long bound). */
    public static Driver mainMenu() throws Exception {
        return start(allalix.game.ct.tv.spacechick.MainActivity.class).until("MainMenuScreen", 600).seconds(1);
    }

    /** Starts the activity (onCreate to onResume), then gives a libGDX activity its surface (create, resize). */
    public static Driver start(Class<? extends Activity> type) throws Exception {
        Device.setUp();
        EgameFee.paid = false;
        // Fee's download (an AsyncTask) runs at once on the UI thread; its results come when the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The manifest's targetSdkVersion, which Robolectric raises to 24 (Fee's download needs MODE_WORLD_READABLE).
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 23;
        return new Driver(Robolectric.buildActivity(type).setup());
    }

    private Driver(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        activity = controller.get();
        graphics = activity instanceof AndroidApplication app ? (AndroidGraphics) app.getGraphics() : null;
        if (graphics != null) {
            graphics.setGL20(Device.gl20());
            graphics.onSurfaceCreated(gl10, null);
            graphics.onSurfaceChanged(gl10, width, height);
        }
        frames(0);
    }

    /**
     * Ends a finishing activity (Gdx.app.exit()) as Android does: onPause, onStop, onDestroy. libGDX's pause and
     * destroy wait there for a frame of its GL thread, which runs the game's pause and dispose; a second thread
     * draws those frames while this one waits.
     */
    private void close() {
        closed = true;
        Thread ui = Thread.currentThread();
        Thread glThread = new Thread(() -> {
            while (!closedDown) if (ui.getState() == Thread.State.TIMED_WAITING) graphics.onDrawFrame(gl10); else Thread.onSpinWait();
        });
        if (graphics != null) glThread.start();
        try {
            controller.pause().stop().destroy();
        } finally {
            closedDown = true;
            try {
                glThread.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Draws n frames of 1/60 s each, letting the UI thread run for as long. */
    public Driver frames(int n) {
        for (int i = 0; i <= n; i++) {
            if (i > 0 && graphics != null) {
                try {
                    if (lastFrameTime == null) (lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime")).setAccessible(true);
                    lastFrameTime.setLong(graphics, System.nanoTime() - FRAME);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                graphics.onDrawFrame(gl10);
            }
            shadowMainLooper().idleFor(Duration.ofNanos(i > 0 ? FRAME : 0));
            if (activity.isFinishing() && !closed) close();
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                shadowOf(activity).getNextStartedActivity();
                intents.add(started.intent);
                fresh.add(started.intent);
                if (started.intent.getComponent() != null && started.intent.getComponent().getPackageName().equals("com.branovex.tv"))
                    payRequest = started.intent;
            }
            if (out != null && currentScreen() != seenScreen) out.print(screenLine());
        }
        return this;
    }

    /** Plays s seconds of game time. */
    public Driver seconds(float s) { return frames(Math.round(s * 60)); }

    /**
     * Plays until the current screen's simple class name is name; fails after maxSeconds. Each frame also lets 1 ms of
     * real time pass, so that loading (real time, on the AssetManager's thread) keeps pace with the frames.
     */
    public Driver until(String name, float maxSeconds) throws InterruptedException {
        for (int i = 0; !(currentScreen() != null && currentScreen().getClass().getSimpleName().equals(name)); i++) {
            if (i > maxSeconds * 60) throw new AssertionError("no " + name + " after " + maxSeconds + " s; " + report());
            Thread.sleep(1);
            frames(1);
        }
        return this;
    }

    /** Touches and lifts at (x, y) of the 640x480 layout; each event is delivered on the frame after it. */
    public Driver tap(float x, float y) { return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y); }

    /** Touches at (x1, y1), moves in 10 frames to (x2, y2) and lifts there. */
    public Driver drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        return touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** One touch event at a point of the layout, through the game's camera (MainGame.resize) to screen pixels. */
    public Driver touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent e = MotionEvent.obtain(downTime, now, action, Math.round(screenX(x)), Math.round(screenY(y)), 0);
        graphics.getView().dispatchTouchEvent(e);
        e.recycle();
        return frames(1);
    }

    public static float screenX(float x) { return ((x - 320) / Constants.viewWidth + 0.5f) * width; }

    public static float screenY(float y) { return (0.5f - (y - 240) / Constants.viewHeight) * height; }

    /** Presses and releases a key (KeyEvent.KEYCODE_BACK, KEYCODE_ESCAPE...) on the game's view or the activity. */
    public Driver key(int code) {
        View view = graphics != null ? graphics.getView() : activity.getWindow().getDecorView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        frames(1);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        return frames(1);
    }

    /** Clicks a button (DialogInterface.BUTTON_POSITIVE, _NEGATIVE, _NEUTRAL) of the latest alert dialog. */
    public Driver dialog(int which) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog shows");
        d.getButton(which).performClick();
        return frames(1);
    }

    /** Clicks the view with that resource id name (Main2Activity: bt1..bt5). */
    public Driver click(String id) {
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        return frames(1);
    }

    /** Starts the pay client's stand-in with the pending request and hands its result back; returns the result. */
    public Intent routePay() {
        Intent request = payRequest;
        if (request == null) throw new AssertionError("no pay request");
        payRequest = null;
        ShadowActivity client = shadowOf(Robolectric.buildActivity(EgameFee.class, request).setup().get());
        shadowOf(activity).receiveResult(request, client.getResultCode(), client.getResultIntent());
        frames(1);
        return client.getResultIntent();
    }

    /** Missing: startActivity throws ActivityNotFoundException for anything not installed (the pay client). */
    public Driver payClientMissing(boolean missing) {
        shadowOf(activity.getApplication()).checkActivities(missing);
        return this;
    }

    public Screen currentScreen() {
        return graphics == null ? null : ((Game) ((AndroidApplication) activity).getApplicationListener()).getScreen();
    }

    /** The state of the level on the current screen (GameScreen.level.state), or null. */
    public Integer levelState() {
        try {
            return (Integer) field(field(currentScreen(), "level"), "state");
        } catch (ReflectiveOperationException | NullPointerException e) {
            return null;
        }
    }

    public static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    public Dialog latestDialog() { return ShadowDialog.getLatestDialog(); }

    public String latestToast() { return ShadowToast.getTextOfLatestToast(); }

    String screenLine() {
        seenScreen = currentScreen();
        Integer state = levelState();
        return "  screen " + (seenScreen == null ? null : seenScreen.getClass().getSimpleName())
                + (state == null ? "" : ", level state " + state) + "\n";
    }

    /** What the game shows: the screen and level state, and the dialog, toast and intents new since the last report. */
    public String report() {
        StringBuilder b = new StringBuilder(graphics != null ? screenLine() : "  activity " + activity.getClass().getSimpleName() + "\n");
        if (activity.isFinishing()) b.append("  activity finishing\n");
        Dialog d = latestDialog();
        if (d != null && d != seenDialog) {
            seenDialog = d;
            b.append("  dialog ").append(((ShadowDialog) Shadow.extract(d)).getTitle());
            if (d instanceof AlertDialog) b.append(" | ").append(((ShadowAlertDialog) Shadow.extract(d)).getMessage());
            b.append(d.isShowing() ? "\n" : " (closed)\n");
        }
        Toast t = ShadowToast.getLatestToast();
        if (t != null && t != seenToast) {
            seenToast = t;
            b.append("  toast ").append(latestToast()).append('\n');
        }
        for (Intent i : fresh) {
            b.append("  intent ").append(i.getAction()).append(' ').append(i.getComponent() == null ? "-" : i.getComponent().flattenToShortString())
                    .append(' ').append(i.getData()).append(' ').append(i.getType());
            Bundle x = i.getExtras();
            if (x != null) for (String k : new TreeSet<>(x.keySet())) b.append(' ').append(k).append('=').append(x.get(k));
            b.append('\n');
        }
        fresh.clear();
        return b.toString();
    }
}
