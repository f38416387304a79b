/*
 * Checks that LevelLoader reads the level JSON bundled with the app. setUp points Gdx.files at the
 * app's packaged assets under Robolectric, so each reset(world, level) call loads a real level
 * file, and the tests then read the loader's public fields. The world and level arguments to reset
 * are 0-based, so reset(0, 1) is level 1-2. The second test calls reset several times on one
 * loader and checks that any section the last level lacks comes back empty or invalid, with
 * nothing kept from earlier levels.
 */
package app.level;

import static org.junit.Assert.*;

import android.app.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LevelLoader's rules (gaps 1.5): what reset reads from levels/world1..3.json (1-based world-level below). */
@RunWith(RobolectricTestRunner.class)
public class LevelLoaderTest {
    /**
     * A new loader is built for each test, and it is reused across every reset inside that test;
     * the second test depends on this reuse.
     */
    LevelLoader loader;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // This is set before the loader is built, so that reset finds the level files among the
        // packaged assets.
        Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, false); // the app's own assets, as on a device
        loader = new LevelLoader();
    }

    /**
     * The check runs isInvalid first, so an unset point fails even if its coordinates match. The
     * 0.001 tolerance lets decimals such as 486.1 match despite float rounding.
     */
    static void assertPoint(float x, float y, float r, Point p) {
        assertFalse(p.isInvalid());
        assertEquals(x, p.x, 0.001f);
        assertEquals(y, p.y, 0.001f);
        assertEquals(r, p.rotate, 0.001f);
    }

    @Test
    public void resetReadsEveryFieldOfTheLevel() {
        loader.reset(0, 1); // 1-2: a fan and the tutorial layer
        assertPoint(80, 90, 140, loader.entranceHoleData);
        assertPoint(486.1f, 323.8f, 0, loader.exitHoleData);
        assertEquals(11, loader.chickenJumpOutStrength, 0);
        assertEquals(3, loader.powerUpsData.size);
        assertEquals("egg", loader.powerUpsData.get(2).type);
        assertPoint(423.1f, 317, 0, loader.powerUpsData.get(2));
        // For a fan, the point itself carries the placement and the rotation of 75, while point1
        // and point2 hold the two ends of its track, from (320,60) to (420,60).
        LineSegment fan = loader.fansData.first();
        assertPoint(320, 60, 75, fan);
        assertPoint(320, 60, 0, fan.point1);
        assertPoint(420, 60, 0, fan.point2);
        assertEquals("tutor_fan", loader.tutor.pics.first().type);
        assertPoint(390, 110, 0, loader.tutor.pics.first());
        Polyline line = loader.tutor.lines.first();
        assertEquals(2, line.points.size);
        assertPoint(330, 22, 0, line.points.get(0));
        assertPoint(420, 22, 0, line.points.get(1));
        TextItem text = loader.tutor.texts.first();
        assertEquals("风会加速!", text.txt);
        assertEquals("center", text.align);
        assertPoint(200, 30, 0, text);

        // Each later reset checks one terrain kind on a level that has it.
        loader.reset(0, 4); // 1-5
        assertPoint(397.7f, 234.1f, 0, loader.hazardTerrainData.first());
        loader.reset(0, 6); // 1-7
        assertEquals("wood", loader.fragileTerrainData.get(1).type);
        assertPoint(324, 44, 30, loader.fragileTerrainData.get(1));
        loader.reset(1, 6); // 2-7
        assertPoint(243, 97, 15, loader.rubberTerrainData.first());
        assertPoint(442.1f, 209.8f, 0, loader.teleportEntrancePosition);
        assertPoint(310, 250, 0, loader.teleportExitPosition);
        loader.reset(2, 0); // 3-1
        assertEquals(3, loader.snowTerrainData.size);
        assertPoint(332, 79, 30, loader.snowTerrainData.get(1));
    }

    @Test
    public void whatALevelLeavesOutIsEmptyAfterAFullerLevel() {
        // The first four levels each fill sections that 2-3 lacks, so the final checks show that
        // reset clears them rather than leaving stale entries.
        loader.reset(1, 16); // 2-17: fans, spikes, a teleport
        loader.reset(0, 1); // 1-2: the tutorial layer
        loader.reset(2, 4); // 3-5: sand and wood, snow
        loader.reset(2, 2); // 3-3: rubber
        loader.reset(1, 2); // 2-3: power-ups only
        // 2-3 holds only its four power-ups, so every other list must be empty and the teleport
        // must be marked invalid.
        assertEquals(4, loader.powerUpsData.size);
        assertTrue(loader.teleportEntrancePosition.isInvalid());
        assertEquals(0, loader.fansData.size);
        assertEquals(0, loader.hazardTerrainData.size);
        assertEquals(0, loader.fragileTerrainData.size);
        assertEquals(0, loader.snowTerrainData.size);
        assertEquals(0, loader.rubberTerrainData.size);
        assertEquals(0, loader.tutor.pics.size);
        assertEquals(0, loader.tutor.lines.size);
        assertEquals(0, loader.tutor.texts.size);
    }
}
