/*
 * Plays world 1 levels through host.Driver on an 800x480 screen: opening a level from the stage
 * grid, dragging and turning its fan, the win flow with score and save, the lose, pause and win
 * menus, and the HUD's restart and hidden debug switch. Level states are read as numbers: 1 after
 * opening, resuming or restarting, 3 while the chicken flies, 6 paused, 7 the win menu and 8 the
 * lose menu. Helpers open a level, poll for a state frame by frame and format an entity's
 * placement for one-line comparisons.
 */
package app.level;

import static org.junit.Assert.*;

import app.game.GameState;
import app.game.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import game.entity.LevelObject;
import game.entity.Placement;
import host.Driver;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playing a level of MainActivity (jobs A.5-A.8): opening it from the grid, its fans, the win, the HUD and the three menus. */
@RunWith(RobolectricTestRunner.class)
public class LevelControlsTest {
    static final float PAUSE_X = 683, RESTART_X = 619, HUD_Y = 443; // the HUD's buttons at the right of the 800x480 screen

    /** Level n (1-based) of world 1, opened from its stage grid cell once its fade is over; n > 3 needs the activation. */
    static Driver open(int n) throws Exception {
        Driver d = Driver.mainMenu();
        // Cells before n are unlocked with no eggs; finished lets stages past the third pass the
        // activation gate.
        for (int i = 1; i < n; i++) GameState.scores[0][i] = 0;
        GameState.finished = n > 3;
        d.tap(300, 150).until("WorldSelectScreen", 2).seconds(0.5f).tap(320, 240).seconds(0.5f);
        // Cells run five to a row from x 100 in steps of 108 and from y 360 down in steps of 95:
        // level 7 is at 208, 265.
        return d.tap(100 + 108 * ((n - 1) % 5), 360 - 95 * ((n - 1) / 5)).until("GameScreen", 2).seconds(1);
    }

    static Level level(Driver d) throws Exception {
        return (Level) Driver.field(d.currentScreen(), "level");
    }

    /** Plays until the level is in state s; fails after max seconds. */
    static Driver until(Driver d, int s, float max) {
        // Frames count as sixtieths of a second, so max 4 allows 240 frames before failing.
        for (int i = 0; d.levelState() != s; i++, d.frames(1)) if (i > max * 60) fail("no state " + s + "; " + d.report());
        return d;
    }

    /** Where an entity is: "x,y" in layout units, and "@angle" in degrees when asked. */
    static String at(LevelObject o, boolean angle) {
        Placement p = o.getPlacement();
        // Rounding keeps the strings stable against small physics drift.
        return Math.round(p.x) + "," + Math.round(p.y) + (angle ? "@" + Math.round(p.angle) : "");
    }

    static Music music() {
        return ((MainGame) Gdx.app.getApplicationListener()).get(AssetManager.class).get("music/world1.ogg", Music.class);
    }

    static void assertStageGrid(Driver d) throws Exception {
        // Mode 1 of the world select screen is the stage grid.
        assertEquals(1, Driver.field(d.until("WorldSelectScreen", 2).currentScreen(), "mode"));
    }

    @Test
    public void levelOpensFromTheStageGridWithItsInputMusicAndEntities() throws Exception {
        Driver d = open(2);
        Level l = level(d);
        assertEquals(1, l.state);
        assertEquals("GameBackInput", Gdx.input.getInputProcessor().getClass().getSimpleName());
        assertTrue(music().isPlaying());
        // Chicken, entrance hole with its angle and exit hole at their layout positions.
        assertEquals("80,90 80,90@140 486,324", at(l.chicken, false) + " " + at(l.entranceHole, true) + " " + at(l.exitHole, false));
        assertEquals("320,60@75", at(l.fans.get(0), true));
    }

    @Test
    public void fanIsSelectedDraggedAlongItsTrackAndTurned() throws Exception {
        Driver d = open(2);
        Level l = level(d);
        // Dragging moves the fan only along its track, so y stays 60 while x follows to 380.
        d.drag(320, 60, 380, 100).frames(1); // its track: y 60, x 320..420
        assertSame(l.fans.get(0), l.selectedFan);
        assertEquals("380,60@75", at(l.selectedFan, true));
        d.drag(380, 60, 520, 200).frames(1);
        // Dragging past the track's end stops at x 420.
        assertEquals("420,60@75", at(l.selectedFan, true));
        d.tap(480, 60).seconds(0.3f); // the arrows, 60 either side
        // One tap on the right arrow turns the fan 15 degrees, 75 to 90; two left taps then give
        // 60.
        assertEquals("420,60@90", at(l.selectedFan, true));
        d.tap(360, 60).seconds(0.3f).tap(360, 60).seconds(0.3f);
        assertEquals("420,60@60", at(l.fans.get(0), true));
        // A tap away deselects, so the later tap where an arrow was and the drag change nothing.
        d.tap(600, 300).seconds(0.3f).tap(360, 60).seconds(0.3f).drag(500, 300, 330, 60).frames(1);
        assertNull(l.selectedFan);
        assertEquals("420,60@60", at(l.fans.get(0), true));
    }

    @Test
    public void launchedChickenCollectsTheEggsIntoTheExitAndWins() throws Exception {
        Driver d = open(1);
        Level l = level(d);
        GameState.totalScore = 900;
        d.seconds(2).tap(90, 110);
        until(d, 3, 1);
        // The elapsed time is cut to whole seconds first: 2 seconds gives 135 + 28 / 30 * 100, so
        // 228.
        int clock = (int) (float) (Float) Driver.field(l, "elapsedTime"), score = (int) (3 * 3 * 15 + (30 - clock) / 30.0 * 100);
        until(d, 7, 3);
        // 900 plus the score crosses 1000, so the win menu lists the 1000-point achievement.
        assertEquals("3 " + score + " " + (900 + score), l.gameMenu.starCount + " " + l.gameMenu.score + " " + l.gameMenu.totalScore);
        assertEquals("[" + GameState.ACH_SCORE_1000 + "]", l.gameMenu.achievements.toString());
        assertEquals("3 0 -1", GameState.scores[0][0] + " " + GameState.scores[0][1] + " " + GameState.scores[0][2]);
        GameState.load(); // from save1
        assertEquals("3 0 " + (900 + score), GameState.scores[0][0] + " " + GameState.scores[0][1] + " " + GameState.totalScore);
    }

    @Test
    public void loseMenuRetriesKeepingTheMovedFanOrLeaves() throws Exception {
        Driver d = open(5);
        Level l = level(d);
        d.drag(200, 25, 200, 60).tap(70, 190); // still onto the spike
        // Retry in the lose menu keeps the moved fan and puts the chicken back at its start.
        until(d, 8, 4).seconds(0.5f).tap(420, 130).seconds(0.5f);
        assertEquals(1, l.state);
        assertEquals("200,60@60 70,190", at(l.fans.get(0), true) + " " + at(l.chicken, false));
        d.tap(70, 190);
        until(d, 8, 4).seconds(0.5f).tap(220, 130);
        assertStageGrid(d);
        assertEquals("0 -1", GameState.scores[0][4] + " " + GameState.scores[0][5]); // a loss unlocks nothing
    }

    @Test
    public void pauseMenuResumesWhereItPausedRestartsWithTheLevelsFansOrLeaves() throws Exception {
        Driver d = open(2);
        Level l = level(d);
        Music music = music();
        // Moves and turns the fan, then pauses; music stops in state 6.
        d.drag(320, 60, 360, 60).tap(420, 60).seconds(0.3f).tap(PAUSE_X, HUD_Y).seconds(0.3f);
        assertEquals(6, l.state);
        assertFalse(music.isPlaying());
        d.tap(320, 210).seconds(0.5f);
        assertEquals(1, l.state);
        assertTrue(music.isPlaying());
        assertEquals("360,60@90", at(l.fans.get(0), true));
        d.tap(80, 90);
        until(d, 3, 1).tap(PAUSE_X, HUD_Y);
        String flight = at(l.chicken, false);
        d.seconds(0.5f);
        assertEquals(6, l.state);
        // While paused the flying chicken does not move; resuming returns to state 3 and moves it
        // on.
        assertEquals(flight, at(l.chicken, false));
        d.tap(320, 210).seconds(0.5f);
        assertEquals(3, l.state);
        assertNotEquals(flight, at(l.chicken, false));
        // Restart from the pause menu returns the fan to the level's own placement, 320, 60 at 75.
        d.tap(PAUSE_X, HUD_Y).seconds(0.3f).tap(450, 210).seconds(0.5f);
        assertEquals(1, l.state);
        assertEquals("80,90 320,60@75", at(l.chicken, false) + " " + at(l.fans.get(0), true));
        d.tap(PAUSE_X, HUD_Y).seconds(0.3f).tap(190, 210);
        assertStageGrid(d);
    }

    @Test
    public void winMenuReplaysWithTheLevelsFansOpensTheNextLevelOrLeaves() throws Exception {
        Driver d = open(2);
        Level l = level(d);
        d.drag(320, 60, 360, 60).tap(80, 90); // still into the exit
        // Replay from the win menu also resets the fan to the level's placement.
        until(d, 7, 4).seconds(1.2f).tap(420, 135).seconds(0.5f);
        assertEquals(1, l.state);
        assertEquals("80,90 320,60", at(l.chicken, false) + " " + at(l.fans.get(0), false));
        d.tap(80, 90);
        until(d, 7, 4).seconds(1.2f).tap(320, 135).seconds(1.5f);
        // Next opens level index 2, the third level, with its own chicken and fan.
        assertEquals(2, GameState.level);
        assertEquals(1, l.state);
        assertEquals("560,90 320,60@105", at(l.chicken, false) + " " + at(l.fans.get(0), true));
        // Six bodies means the previous level's bodies were removed from the physics world.
        assertEquals(6, l.getWorld().getBodyCount()); // its chicken, exit, 3 eggs and fan: none left of 1-2
        d.tap(560, 90);
        until(d, 7, 4).seconds(1.2f).tap(220, 135);
        assertStageGrid(d);
    }

    @Test
    public void hudRestartKeepsTheFansAndItsHiddenSwitchDrawsThePhysics() throws Exception {
        Driver d = open(2);
        Level l = level(d);
        d.drag(320, 60, 360, 60).tap(420, 60).seconds(0.3f).tap(80, 90);
        // The HUD restart, unlike the pause menu's, keeps the moved and turned fan.
        until(d, 3, 1).seconds(0.3f).tap(RESTART_X, HUD_Y);
        assertEquals(1, l.state);
        assertEquals("80,90 360,60@90", at(l.chicken, false) + " " + at(l.fans.get(0), true));
        int[] drawn = {0};
        Object renderer = Driver.field(d.currentScreen(), "renderer");
        Field debug = renderer.getClass().getDeclaredField("debugRenderer");
        debug.setAccessible(true);
        // A counting renderer replaces the debug renderer so the test sees whether, and with which
        // world, it is called.
        debug.set(renderer, new Box2DDebugRenderer() {
            @Override public void render(World world, Matrix4 projection) {
                assertSame(l.getWorld(), world);
                drawn[0]++;
            }
        });
        for (boolean on : new boolean[] {true, false}) {
            // Tapping the top-left corner toggles GameState.debugDraw; on, each of 3 frames draws
            // the level's world, and off, none does.
            d.tap(0, 0);
            assertEquals(on, GameState.debugDraw);
            drawn[0] = 0;
            d.frames(3);
            assertEquals(on ? 3 : 0, drawn[0]);
        }
    }
}
