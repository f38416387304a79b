/*
 * Starts MainActivity under Robolectric through host.Driver and walks the menus by screen
 * coordinates. It covers loading into the main menu, the world pager and stage grid with their
 * locked and trial-gated stages, the achievements grid, the about and exit dialogs, the music
 * button's three modes, and keeping progress and audio mode across a restart. Tests write
 * GameState scores before tapping, so that which stages are open is known. Private fields of
 * screens and panels are read with Driver.field.
 */
package app.screen2;

import static org.junit.Assert.*;
import static host.Driver.field;
import static org.robolectric.Shadows.shadowOf;

import allalix.game.ct.tv.spacechick.MainActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import app.game.AudioManager;
import app.game.GameState;
import app.game.MainGame;
import app.level.MusicButtonPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import host.Driver;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The menus of MainActivity (jobs A.1-A.4, A.10-A.12), played through host.Driver. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    static MainGame game() {
        return (MainGame) Gdx.app.getApplicationListener();
    }

    /**
     * Reports whether the menu track held by the game's AssetManager is playing; the music test
     * compares this to the audio mode.
     */
    static boolean menuMusic() {
        return game().get(AssetManager.class).get("music/menu.ogg", Music.class).isPlaying();
    }

    @Test
    public void startLoadsThenShowsTheMainMenu() throws Exception {
        Driver d = Driver.start(MainActivity.class);
        ByteArrayOutputStream screens = new ByteArrayOutputStream();
        // Driver prints each screen change to out, so capturing it shows that exactly two screens
        // appeared, in order.
        d.out = new PrintStream(screens, true);
        d.until("MainMenuScreen", 600).seconds(1);
        assertEquals("  screen LoadingScreen\n  screen MainMenuScreen\n", screens.toString());
        assertTrue(Gdx.input.getInputProcessor() instanceof BackKeyListener);
        assertTrue(menuMusic());
    }

    @Test
    public void playOpensTheWorldPagerAndTheStageGrid() throws Exception {
        Driver d = Driver.mainMenu();
        // Scores of 0 on stages 2 and 3 of world 1 make stage 3 playable while stage 4 stays
        // locked, as the taps below expect.
        GameState.scores[0][1] = GameState.scores[0][2] = 0;
        d.tap(300, 150).until("WorldSelectScreen", 2).seconds(0.5f);
        WorldSelectScreen w = (WorldSelectScreen) d.currentScreen();
        assertEquals(0, w.mode);
        d.tap(320, 240).seconds(0.5f);
        assertEquals(1, w.mode);
        assertEquals(0, ((StageSelectPanel) field(w, "stageMenu")).worldIndex);
        d.tap(424, 360).seconds(1); // stage 4: locked, so neither opened nor gated
        assertSame(w, d.currentScreen());
        assertNull(d.payRequest);
        d.tap(316, 360).until("GameScreen", 2); // stage 3: the last free one of world 1
        // GameState.level is 0-based, so stage 3 is stored as 2.
        assertEquals(2, GameState.level);
    }

    @Test
    public void pagerSwipesBetweenWorldsAndBackReturns() throws Exception {
        Driver d = Driver.mainMenu();
        // All four first scores of world 2 are set, so its fourth stage can open. In world 1 the
        // same tap is stopped by the lock.
        for (int i = 0; i < 4; i++) GameState.scores[1][i] = 0;
        d.tap(300, 150).until("WorldSelectScreen", 2).seconds(0.5f);
        WorldSelectScreen w = (WorldSelectScreen) d.currentScreen();
        WorldSelectPanel pager = (WorldSelectPanel) field(w, "worldMenu");
        for (int page = 1; page < 3; page++) {
            // Each leftward drag of 200 px turns one page, so two drags reach page 2, the last
            // world.
            d.drag(420, 240, 220, 240).seconds(1);
            assertEquals(page, pager.worldScroller.currentPage);
        }
        d.tap(320, 240).seconds(0.5f);
        assertEquals(2, ((StageSelectPanel) field(w, "stageMenu")).worldIndex);
        d.key(KeyEvent.KEYCODE_BACK).seconds(0.5f);
        assertEquals(0, w.mode);
        d.key(KeyEvent.KEYCODE_BACK).until("MainMenuScreen", 2).seconds(0.5f);
        d.tap(300, 150).until("WorldSelectScreen", 2).seconds(0.5f);
        // The pager object read before leaving still shows page 2 after the round trip through the
        // main menu.
        assertEquals(2, pager.worldScroller.currentPage);
        // One rightward drag goes back to page 1, which is world 2, and the tap then opens its
        // stage grid.
        d.drag(220, 240, 420, 240).seconds(1).tap(320, 240).seconds(0.5f);
        assertEquals(1, ((StageSelectPanel) field(w, "stageMenu")).worldIndex);
        d.tap(424, 360).until("GameScreen", 2); // the trial gate holds in world 1 only
        assertNull(d.payRequest);
        assertEquals(1, GameState.stage);
        // Both values are 0-based: world 2, stage 4.
        assertEquals(3, GameState.level);
    }

    @Test
    public void achievementsShowTheSelectedBadgeAndBackReturns() throws Exception {
        Driver d = Driver.mainMenu();
        d.tap(440, 150).until("LevelSelectScreen", 2).seconds(0.5f);
        LevelGrid grid = (LevelGrid) field(d.currentScreen(), "levelGrid");
        assertEquals(18, grid.levelButtons.size);
        assertEquals(-1, grid.selectedIndex);
        d.tap(268, 241).seconds(0.5f); // second line, third badge
        // Index 8 as the second line's third badge means six badges per line, counting 6, 7 and 8.
        assertEquals(8, grid.selectedIndex);
        // messages and achievementTexts share the grid's index.
        assertEquals("无敌勇士", GameState.messages[grid.selectedIndex]);
        assertEquals("吃到无敌状态10次", GameState.achievementTexts[grid.selectedIndex]);
        d.key(KeyEvent.KEYCODE_BACK).until("MainMenuScreen", 2).seconds(0.5f);
        // Unlocking the badge directly in GameState, with no play, must still show up as an
        // unlockedCount of 1 on the next visit.
        GameState.achievements[8] = true;
        d.tap(440, 150).until("LevelSelectScreen", 2); // a new visit: no selection, the count refreshed
        assertEquals(-1, grid.selectedIndex);
        assertEquals(1, grid.unlockedCount);
    }

    @Test
    public void aboutShowsItsDialogAndItsButtonDismisses() throws Exception {
        Driver d = Driver.mainMenu().tap(160, 150).seconds(1);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals("关于", shadowOf(about).getTitle().toString());
        // Only the version text is checked, not the whole message.
        assertTrue(shadowOf(about).getMessage().toString().contains("版本号:1.0"));
        d.dialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(about.isShowing());
    }

    @Test
    public void backAsksToExitNoStaysYesLeavesSavingTheConfig() throws Exception {
        Driver d = Driver.mainMenu().key(KeyEvent.KEYCODE_BACK);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(ask).getTitle().toString());
        // The negative answer keeps the activity running and writes no config file. Only the
        // positive answer below saves config and then destroys the activity.
        d.dialog(DialogInterface.BUTTON_NEGATIVE).seconds(0.5f);
        assertFalse(ask.isShowing());
        assertFalse(d.activity.isFinishing());
        assertFalse(Gdx.files.local("config").exists());
        d.key(KeyEvent.KEYCODE_BACK).dialog(DialogInterface.BUTTON_POSITIVE).frames(1);
        assertTrue(d.activity.isDestroyed());
        assertTrue(Gdx.files.local("config").exists());
    }

    @Test
    public void musicButtonCyclesThroughItsThreeModes() throws Exception {
        Driver d = Driver.mainMenu();
        // musicIcons is indexed by mode, 0 to 2, in the same order as names.
        TextureRegion[] icons = (TextureRegion[]) field(game().get(MusicButtonPanel.class), "musicIcons");
        String[] names = {"musicon", "musicsound", "musicoff"};
        // The expected sequence 1, 2, 0 shows that each tap adds one and wraps after 2; the menu
        // music plays only in mode 0.
        for (int mode : new int[] {1, 2, 0}) {
            d.tap(680, 40).seconds(0.5f); // bottom right of the 800x480 screen
            assertEquals(mode, AudioManager.getMode());
            assertEquals(mode, GameState.soundMode);
            assertEquals(names[mode], ((AtlasRegion) icons[mode]).name);
            assertEquals(mode == 0, menuMusic());
        }
    }

    @Test
    public void progressAndAudioModeSurviveARestart() throws Exception {
        Driver d = Driver.mainMenu();
        // Scores of 0 on stages 1 to 4 of world 1 make 4 the last unlocked level once they are
        // saved.
        for (int i = 1; i < 5; i++) GameState.scores[0][i] = 0;
        GameState.saveProgress(); // as a won level does
        AudioManager.setMode(2);
        d.activity.finish();
        d.frames(1);
        // These in-memory values are changed on purpose after the activity finishes. The asserts
        // after the new start pass only if the saved progress and mode are read back over them.
        GameState.scores[0][4] = -1;
        AudioManager.setMode(0);
        Driver.mainMenu();
        assertEquals(4, GameState.lastUnlockedLevel(0));
        assertEquals(2, AudioManager.getMode());
    }
}
