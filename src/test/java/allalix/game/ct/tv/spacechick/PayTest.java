/*
 * Drives the game through host.Driver to the fourth stage of world 1, which is behind the
 * activation gate. The first test checks the pay request's extras and that a refusal or a cancel
 * leaves the player on the stage grid, while a paid answer opens the stage and saves the finished
 * flag. The second makes the pay client missing and checks that it is downloaded with progress and
 * offered for install, or that the download error dialog appears when the server fails.
 */
package allalix.game.ct.tv.spacechick;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import app.game.GameState;
import com.badlogic.gdx.Gdx;
import com.branovex.tv.app.fee.EgameFee;
import host.Device;
import host.Driver;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The trial gate of world 1 and the pay client it calls (jobs A.4, A.14, C.4). */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /** The stage grid of world 1 with its first 4 cells unlocked. */
    static Driver grid() throws Exception {
        Driver d = Driver.mainMenu();
        // Score -1 marks a locked cell, so setting cells 2 to 4 to 0 unlocks them with no eggs.
        for (int i = 1; i < 4; i++) GameState.scores[0][i] = 0;
        // The first tap opens the world list and the second opens world 1's stage grid; the waits
        // let each fade finish.
        return d.tap(300, 150).until("WorldSelectScreen", 2).seconds(0.5f).tap(320, 240).seconds(0.5f);
    }

    @Test
    public void fourthStageAsksForTheActivationAndOpensOnlyWhenPaid() throws Exception {
        // Cell 4 sits at x 100 + 108 * 3 = 424 in the top row at y 360, the grid layout
        // LevelControlsTest.open uses.
        Driver d = grid().tap(424, 360).seconds(1);
        Intent pay = d.payRequest;
        assertEquals("com.branovex.tv/com.branovex.tv.app.fee.EgameFee", pay.getComponent().flattenToString());
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The seven extras joined by bars, in this order, must match exactly.
        assertEquals("YOUR_GAME_ID|鸡在囧途|YOUR_CHARGE_ID|5|YOUR_CHARGE_CODE|激活游戏|", String.join("|", pay.getStringExtra("gameId"),
                pay.getStringExtra("gameName"), pay.getStringExtra("toolId"), pay.getStringExtra("price"),
                pay.getStringExtra("cpCode"), pay.getStringExtra("desc"), pay.getStringExtra("serialStr")));
        // Without EgameFee.paid the routed answer says not paid, so the grid stays, finished stays
        // false and no save1 is written.
        assertFalse(d.routePay().getBooleanExtra("isPay", true));
        d.seconds(1);
        assertEquals("WorldSelectScreen", d.currentScreen().getClass().getSimpleName());
        assertFalse(GameState.finished);
        assertFalse(Gdx.files.local("save1").exists());
        // the user backs out of the pay client: no result Intent, so no answer
        d.tap(424, 360).seconds(1);
        // A cancelled result carries no Intent; the callback must stay registered so that a later
        // attempt can still be answered.
        shadowOf(d.activity).receiveResult(d.payRequest, Activity.RESULT_CANCELED, null);
        d.seconds(1);
        assertEquals("WorldSelectScreen", d.currentScreen().getClass().getSimpleName());
        assertNotNull(((MainActivity) d.activity).payCallback);
        EgameFee.paid = true;
        d.tap(424, 360).seconds(1).routePay();
        d.until("GameScreen", 2);
        // Level 3 is the zero-based index of the fourth stage.
        assertEquals(3, GameState.level);
        GameState.finished = false;
        // Clearing the flag and reloading proves the paid state was written to the save file, not
        // just kept in memory.
        GameState.load();
        assertTrue(GameState.finished);
    }

    @Test
    public void missingPayClientIsDownloadedOrTheErrorShown() throws Exception {
        // The progress dialog ends dismissed with progress equal to max equal to the file length,
        // which shows the length update and the summed chunk updates both arrived.
        Driver d = grid().payClientMissing(true).tap(424, 360).seconds(1);
        ProgressDialog progress = (ProgressDialog) d.latestDialog();
        assertEquals("爱游戏电视客户端下载", shadowOf(progress).getTitle().toString());
        assertTrue(shadowOf(progress).hasBeenDismissed());
        assertEquals(Device.APK.length, progress.getProgress());
        assertEquals(Device.APK.length, progress.getMax());
        assertArrayEquals(Device.APK, Files.readAllBytes(new File(d.activity.getFilesDir(), "egametmp.apk").toPath()));
        Intent install = d.intents.get(d.intents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install URI points into the app's files directory, where the download was written.
        assertEquals("file:///data/data/" + d.activity.getPackageName() + "/files/egametmp.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("WorldSelectScreen", d.currentScreen().getClass().getSimpleName());
        assertNotNull(((MainActivity) d.activity).payCallback);
        // With the server failing, the download task returns false and its post-execute shows the
        // error dialog.
        Device.server(false);
        d.tap(424, 360).seconds(1);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("下载出错", shadowOf(error).getTitle().toString());
    }
}
