/*
 * The start (README): `mvn -q test-compile exec:exec [-Dscript=FILE] [-Dactivity=main|main2]` runs this class,
 * which runs itself as a Robolectric test: it starts MainActivity (or Main2Activity) on host.Driver and plays the
 * script's steps, printing after each what the game shows. Without a script it plays MainActivity until the main
 * menu shows. Exits non-zero on a failure.
 */
package host;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        boolean main2 = "main2".equals(System.getProperty("activity"));
        Driver d = Driver.start(Class.forName(main2 ? "com.branovex.tvfee.Main2Activity"
                : "allalix.game.ct.tv.spacechick.MainActivity").asSubclass(Activity.class));
        String script = System.getProperty("script", "");
        if (script.isEmpty()) {
            d.out = System.out;
            if (main2) System.out.print(d.report());
            else d.until("MainMenuScreen", 600);
            return;
        }
        for (String line : Files.readAllLines(Path.of(script))) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            step(d, w);
            System.out.print(d.report());
        }
    }

    /** One step of a script (README): tap, drag, key, wait, frames, until, dialog, pay, click, nopay, server. */
    static void step(Driver d, String[] w) throws Exception {
        switch (w[0]) {
            case "tap" -> d.tap(f(w[1]), f(w[2]));
            case "drag" -> d.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
            case "key" -> d.key(w[1].matches("\\d+") ? Integer.parseInt(w[1]) : KeyEvent.class.getField("KEYCODE_" + w[1]).getInt(null));
            case "wait" -> d.seconds(f(w[1]));
            case "frames" -> d.frames(Integer.parseInt(w[1]));
            case "until" -> d.until(w[1], w.length > 2 ? f(w[2]) : 60);
            case "dialog" -> d.dialog(w[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE
                    : w[1].equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL);
            case "pay" -> d.routePay();
            case "click" -> d.click(w[1]);
            case "nopay" -> d.payClientMissing(true);
            case "server" -> Device.server(w[1].equals("on"));
            default -> throw new IllegalArgumentException("unknown step: " + w[0]);
        }
    }

    static float f(String s) { return Float.parseFloat(s); }
}
