/*
 * Tests the static GameState score, unlock, achievement and save logic with Gdx.files replaced by
 * a proxy that maps every call's first argument to a file in a temporary folder. Because GameState
 * is all static, setUp zeroes the counters, clears the unlock flags and reloads before each test,
 * and tearDown clears finished and Gdx.files. Tests call onLevelComplete with eggs and points and
 * read scores, achievements and changed achievements. Scores of -1 mark locked cells and 0 an
 * unlocked cell with no eggs.
 */
package app.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Score, unlocks, achievements and the save files; Gdx.files.local is a temporary folder. */
public class GameStateTest {
    /** The counters in save order, then totalScore; the achievement and threshold of each counter. */
    static final String[] COUNTERS = {"spikeHits", "brickBreaks", "flyOuts", "fastEats", "spicyEats", "invincibleEats", "totalScore"};
    /**
     * ACH[i] is earned when COUNTERS[i] reaches NEED[i]; totalScore, last in COUNTERS, has no
     * entry.
     */
    static final int[] ACH = {4, 5, 6, 7, 8, 9}, NEED = {20, 20, 20, 20, 10, 10};

    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Before public void setUp() throws Exception {
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class},
                (p, m, a) -> new FileHandle(new File(dir.getRoot(), (String) a[0])));
        for (String c : COUNTERS) set(c, 0);
        GameState.stage0Unlocked = GameState.stage1Unlocked = GameState.allEggsCollected = false;
        GameState.load();
    }

    @After public void tearDown() {
        GameState.finished = false;
        Gdx.files = null;
    }

    static void set(String counter, int value) throws Exception {
        // Reflection needs public static int fields with exactly these names.
        GameState.class.getField(counter).setInt(null, value);
    }

    static void at(int stage, int level) {
        GameState.stage = stage;
        GameState.level = level;
    }

    @Test public void computeScoreSquaresEggsAndScalesTimeLeft() {
        // 3 eggs give 3 * 3 * 15 = 135; 12 seconds adds (30 - 12) / 30 * 100 = 60, for 195. At 45
        // seconds the time part adds nothing, leaving 135.
        assertEquals(195, GameState.computeScore(3, 12));
        assertEquals(135, GameState.computeScore(3, 45));
    }

    @Test public void levelCompleteKeepsBestEggsAndUnlocksNextCell() {
        at(0, 0);
        // The second argument adds to totalScore; finishing cell 0 unlocks cell 1 to 0 but leaves
        // cell 2 locked.
        GameState.onLevelComplete(2, 0);
        assertEquals(2, GameState.scores[0][0]);
        assertEquals(0, GameState.scores[0][1]);
        assertEquals(-1, GameState.scores[0][2]);
        GameState.scores[0][1] = 3;
        // A worse result keeps the best egg count, and an already unlocked next cell keeps its
        // eggs.
        GameState.onLevelComplete(1, 0);
        assertEquals(2, GameState.scores[0][0]);
        assertEquals(3, GameState.scores[0][1]);
        GameState.onLevelComplete(3, 0);
        assertEquals(3, GameState.scores[0][0]);
    }

    @Test public void worldEndUnlocksNextWorldUnlessItIsPaid() {
        // With both flags set, finishing level 19 of worlds 0 and 1 unlocks no next world.
        GameState.stage0Unlocked = GameState.stage1Unlocked = true;
        at(0, 19);
        GameState.onLevelComplete(1, 0);
        at(1, 19);
        GameState.onLevelComplete(1, 0);
        assertEquals(-1, GameState.scores[1][0]);
        assertEquals(-1, GameState.scores[2][0]);
        GameState.stage0Unlocked = GameState.stage1Unlocked = false;
        at(0, 19);
        GameState.onLevelComplete(1, 0);
        // With the flags clear, each world end unlocks only the next world's first cell.
        assertEquals(0, GameState.scores[1][0]);
        assertEquals(-1, GameState.scores[2][0]);
        at(1, 19);
        GameState.onLevelComplete(1, 0);
        assertEquals(0, GameState.scores[2][0]);
        assertEquals(-1, GameState.scores[1][1]);
    }

    @Test public void lastCellHasNoSuccessor() {
        Vector2 v = new Vector2();
        at(0, 19);
        GameState.nextCell(v);
        // After level 19 of world 0 comes level 0 of world 1.
        assertEquals(new Vector2(1, 0), v);
        at(2, 19);
        GameState.nextCell(v);
        // The very last cell has no successor, so nextCell returns the cell itself.
        assertEquals(new Vector2(2, 19), v);
        GameState.onLevelComplete(2, 0);
        assertEquals(2, GameState.scores[2][19]);
        GameState.syncSelection();
        assertEquals(2, GameState.stage);
        assertEquals(19, GameState.level);
    }

    @Test public void eachCounterEarnsItsAchievementAtItsThreshold() throws Exception {
        for (int i = 0; i < ACH.length; i++) {
            // setUp resets counters and achievements before each counter is tried.
            setUp();
            set(COUNTERS[i], NEED[i] - 1);
            GameState.onLevelComplete(1, 0);
            assertEquals(COUNTERS[i], 0, GameState.countAchievements());
            GameState.backupAchievements();
            set(COUNTERS[i], NEED[i]);
            GameState.onLevelComplete(1, 0);
            // After the backup, only the achievement earned since then is listed: spikeHits at 20
            // lists [4].
            assertEquals(COUNTERS[i], "[" + ACH[i] + "]", GameState.getChangedAchievements().toString());
        }
    }

    @Test public void scoreAchievementsFollowTheClampedTotal() {
        // Totals 999 and then 1000: crossing 1000 earns achievement 0.
        GameState.onLevelComplete(1, 999);
        assertEquals(0, GameState.getChangedAchievements().size);
        GameState.onLevelComplete(1, 1);
        assertEquals("[0]", GameState.getChangedAchievements().toString());
        GameState.backupAchievements();
        GameState.onLevelComplete(1, 3999);
        assertEquals(0, GameState.getChangedAchievements().size);
        // A jump from 4999 to 10000 earns achievements 1 and 2 together.
        GameState.onLevelComplete(1, 5001);
        assertEquals("[1, 2]", GameState.getChangedAchievements().toString());
        GameState.onLevelComplete(1, GameState.MAX_SCORE);
        // Adding MAX_SCORE to a total already at 10000 still leaves MAX_SCORE, so the total is
        // clamped.
        assertEquals(GameState.MAX_SCORE, GameState.totalScore);
    }

    @Test public void stageEggAndAllAchievements() throws Exception {
        boolean[] a = GameState.achievements;
        for (int[] row : GameState.scores) Arrays.fill(row, 1);
        // Every cell with at least one egg except one earns 10 and 11.
        GameState.scores[2][5] = 0;
        GameState.onLevelComplete(1, 0);
        assertEquals("[10, 11]", GameState.getChangedAchievements().toString());
        for (int[] row : GameState.scores) Arrays.fill(row, 3);
        GameState.scores[2][19] = 2;
        // Three eggs everywhere but the last cell earns 12 to 14 but not 15; filling the last cell
        // then earns 15.
        GameState.onLevelComplete(3, 0);
        assertTrue(a[12] && a[13] && a[14] && !a[15]);
        GameState.scores[2][19] = 3;
        GameState.onLevelComplete(3, 0);
        assertTrue(a[15] && !a[16]);
        GameState.allEggsCollected = true;
        for (int i = 0; i < ACH.length; i++) set(COUNTERS[i], NEED[i]);
        // With every counter at its threshold, allEggsCollected and 10000 points, the count
        // reaches 18 of the achievements.
        GameState.onLevelComplete(0, 10000);
        assertEquals(18, GameState.countAchievements());
        GameState.onLevelComplete(3, 0);
        assertTrue(a[3] && a[17]);
    }

    @Test public void progressAndSettingsSurviveSaveAndLoad() throws Exception {
        GameState.finished = GameState.allEggsCollected = GameState.debugDraw = true;
        GameState.soundMode = 2;
        at(1, 7);
        GameState.scores[1][7] = 2;
        GameState.scores[2][19] = 3;
        GameState.achievements[5] = GameState.savedAchievements[17] = true;
        // Each counter gets a distinct value, 11 to 17, so a swapped field in the save order would
        // fail.
        for (int i = 0; i < COUNTERS.length; i++) set(COUNTERS[i], i + 11);
        int[][] scores = {GameState.scores[0].clone(), GameState.scores[1].clone(), GameState.scores[2].clone()};
        boolean[] ach = GameState.achievements.clone(), saved = GameState.savedAchievements.clone();
        GameState.saveProgress();
        GameState.save();
        // setUp reloads from the files just written.
        setUp();
        assertTrue(GameState.finished && GameState.allEggsCollected && GameState.debugDraw);
        assertEquals(2, GameState.soundMode);
        assertEquals(1, GameState.stage);
        assertEquals(7, GameState.level);
        assertArrayEquals(scores, GameState.scores);
        assertArrayEquals(ach, GameState.achievements);
        assertArrayEquals(saved, GameState.savedAchievements);
        for (int i = 0; i < COUNTERS.length; i++) assertEquals(i + 11, GameState.class.getField(COUNTERS[i]).getInt(null));
    }

    @Test public void truncatedSaveKeepsWhatWasRead() throws Exception {
        // A hand-made save: finished, stage, level, then scores row by row, cut off after the
        // second cell.
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileHandle(new File(dir.getRoot(), "save1")).write(false)))) {
            out.writeBoolean(true);
            out.writeInt(1);
            out.writeInt(4);
            out.writeInt(3);
            out.writeInt(2);
        }
        set("totalScore", 77);
        GameState.load();
        assertTrue(GameState.finished);
        assertEquals(1, GameState.stage);
        assertEquals(4, GameState.level);
        assertEquals(3, GameState.scores[0][0]);
        assertEquals(2, GameState.scores[0][1]);
        assertEquals(-1, GameState.scores[0][2]);
        assertEquals(-1, GameState.scores[2][19]);
        // The read stops before totalScore, so the in-memory 77 is left as it was.
        assertEquals(77, GameState.totalScore);
        new FileHandle(new File(dir.getRoot(), "save1")).writeString("", false); // not compressed data: a fresh game
        GameState.load();
        // A fresh game has world 1's first cell open at 0 and the second locked at -1.
        assertFalse(GameState.finished);
        assertEquals(0, GameState.scores[0][0]);
        assertEquals(-1, GameState.scores[0][1]);
    }
}
