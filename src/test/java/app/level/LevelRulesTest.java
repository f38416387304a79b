/*
 * Plays Level's state machine through MainActivity with taps, keys and frames, using open, level,
 * until, at and the HUD coordinates from LevelControlsTest. The asserts cover which states may
 * pause and what they resume to, what a restart clears, and that a launch ends fan placement.
 * State and savedState are joined into one string, so a failing assert shows both values.
 */
package app.level;

import static app.level.LevelControlsTest.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;
import game.entity.PowerUp;
import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of Level's state machine, played through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
    /**
     * Reads Level's private elapsedTime by reflection. The tests use it to show that the clock
     * stops at launch and restarts near zero after a restart.
     */
    static float clock(Level l) throws Exception {
        return (Float) Driver.field(l, "elapsedTime");
    }

    @Test
    public void pauseComesOnlyFromPlacingOrFlightAndResumesThere() throws Exception {
        Driver d = open(5);
        Level l = level(d);
        d.tap(70, 190);
        until(d, 3, 1).key(KeyEvent.KEYCODE_BACK).key(KeyEvent.KEYCODE_BACK);
        assertEquals("6 3", l.state + " " + l.savedState); // a second pause keeps the state to resume
        d.tap(320, 210).seconds(0.5f);
        assertEquals(3, l.state);
        // Once the level reaches state 8, neither BACK nor the pause button pauses it: the state
        // stays 8 and the saved 3 is untouched.
        until(d, 8, 4).key(KeyEvent.KEYCODE_BACK).tap(PAUSE_X, HUD_Y).seconds(0.5f);
        assertEquals("8 3", l.state + " " + l.savedState);
        d.tap(420, 130).seconds(0.5f).key(KeyEvent.KEYCODE_ESCAPE);
        // Pausing from placement saves state 1 as the state to resume.
        assertEquals("6 1", l.state + " " + l.savedState);
        d.tap(320, 210).seconds(0.5f).drag(200, 25, 200, 125).tap(70, 190);
        until(d, 7, 4).key(KeyEvent.KEYCODE_BACK).tap(PAUSE_X, HUD_Y).seconds(0.5f);
        assertEquals("7 1", l.state + " " + l.savedState);
    }

    @Test
    public void resetClearsEggsClockAndAPendingLaunch() throws Exception {
        Driver d = open(1);
        Level l = level(d);
        d.tap(90, 110).seconds(0.2f).tap(RESTART_X, HUD_Y).seconds(1); // while the entrance opens
        assertEquals("1 2", l.state + " " + l.entranceHole.getState());
        d.seconds(2).tap(90, 110);
        until(d, 3, 1);
        float launched = clock(l);
        for (int i = 0; l.eggCount < 2; i++) {
            assertTrue("2 eggs in 2 s", i < 120);
            d.frames(1);
        }
        assertTrue(launched > 2);
        assertEquals(launched, clock(l), 0); // the clock stands in flight
        d.tap(RESTART_X, HUD_Y);
        assertEquals("1 0 0 2 90,110", l.state + " " + l.eggCount + " " + l.playHud.eggCount + " " + l.chicken.getState() + " " + at(l.chicken, false));
        for (PowerUp egg : l.powerUps) assertEquals(1, egg.getState());
        assertTrue(clock(l) < 0.1f);
        d.tap(90, 110);
        until(d, 3, 1);
        float clock = clock(l);
        until(d, 7, 3);
        assertEquals(clock, clock(l), 0);
        assertEquals("3 235", l.gameMenu.starCount + " " + l.gameMenu.score); // 3 eggs, and no second lost before the launch
    }

    @Test
    public void launchDropsTheSelectionAndStopsPlacing() throws Exception {
        Driver d = open(2);
        Level l = level(d);
        d.tap(320, 60).tap(80, 90);
        until(d, 3, 1);
        // The tap on the fan at (320,60) selected it before the launch, and the launch must clear
        // that selection.
        assertNull(l.selectedFan);
        d.drag(320, 60, 400, 60).tap(380, 60).seconds(0.3f);
        // The drag and tap made after the launch leave the fan at (320,60) with rotation 75, so
        // placement input is ignored in flight.
        assertEquals("320,60@75", at(l.fans.get(0), true));
    }
}
