package app.level;

import static org.junit.Assert.*;

import app.game.GameState;
import app.game.MainGame;
import app.screen.FadeScreen;
import com.badlogic.gdx.Gdx;
import game.entity.Block;
import game.entity.Chicken;
import game.entity.Fan;
import game.entity.TeleportPair;
import game.entity.PowerUp;
import game.entity.SnowTerrain;
import host.Driver;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Levels opened and played through MainActivity (jobs A.5.1, A.5.2 snow, A.5.3, A.5.4). */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
    /** Opens 1-based world-level as the stage grid does: GameState, then a fade to the game's level screen. */
    static Level open(Driver d, int world, int level) throws Exception {
        GameState.stage = world - 1;
        GameState.level = level - 1;
        ((FadeScreen<?>) d.currentScreen()).fadeIn(((MainGame) Gdx.app.getApplicationListener()).worldScreen);
        d.until("GameScreen", 1).seconds(0.7f);
        return (Level) Driver.field(d.currentScreen(), "level");
    }

    /** Taps the entrance hole: the chicken is shot out. */
    static void fly(Driver d, Level level, BooleanSupplier done) {
        d.tap(level.levelData.entranceHoleData.x, level.levelData.entranceHoleData.y);
        play(d, level, done);
    }

    /** Plays until done, at most 5 s. */
    static void play(Driver d, Level level, BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("level state " + level.state, i < 300);
            d.frames(1);
        }
    }

    /** Flies on to the end, which must be the win with the three eggs. */
    static void win(Driver d, Level level, boolean launched) {
        if (launched) play(d, level, () -> level.state >= 7); else fly(d, level, () -> level.state >= 7);
        assertEquals(7, level.state);
        assertEquals(3, level.eggCount); // CountAction: the three eggs
        assertEquals(3, level.playHud.eggCount);
    }

    @Test
    public void everyLevelOpensInPlacement() throws Exception {
        Driver d = Driver.mainMenu();
        Chicken before = null;
        for (int world = 1; world <= 3; world++) {
            for (int n = 1; n <= 20; n++) {
                Level level = open(d, world, n);
                String at = world + "-" + n;
                assertNotSame(at, before, level.chicken);
                before = level.chicken;
                assertEquals(at, 1, level.state);
                assertEquals(at, level.levelData.entranceHoleData.x, level.chicken.getPlacement().x, 0.01f);
                assertEquals(at, level.levelData.entranceHoleData.y, level.chicken.getPlacement().y, 0.01f);
                int eggs = 0;
                for (PowerUp p : level.powerUps) if (p.type == 0) eggs++;
                assertEquals(at, 3, eggs);
                assertEquals(at, level.levelData.powerUpsData.size, level.powerUps.size);
                assertEquals(at, level.levelData.fansData.size, level.fans.size);
                assertEquals(at, level.levelData.hazardTerrainData.size, level.balls.size);
                assertEquals(at, level.levelData.fragileTerrainData.size, level.blocks.size);
                assertEquals(at, level.levelData.snowTerrainData.size, level.snowTerrains.size);
                assertEquals(at, level.levelData.rubberTerrainData.size, level.bouncyBlocks.size);
                assertEquals(at, level.levelData.teleportEntrancePosition.isInvalid(), level.teleport == null);
            }
        }
    }

    @Test
    public void flightsRunEachContact() throws Exception {
        Driver d = Driver.mainMenu();
        win(d, open(d, 1, 2), false); // the fan's wind carries the chicken up to the exit

        Level level = open(d, 1, 4);
        int bricks = GameState.brickBreaks;
        win(d, level, false);
        assertEquals(bricks + 1, GameState.brickBreaks);
        assertEquals(4, level.blocks.get(1).getState()); // the middle sand block, broken by the impact

        level = open(d, 1, 6);
        bricks = GameState.brickBreaks;
        int stones = GameState.spicyEats;
        win(d, level, false);
        assertEquals(stones + 1, GameState.spicyEats);
        assertTrue(level.powerUps.get(0).getState() > 2); // the stone, taken
        for (Block wood : level.blocks) assertEquals(4, wood.getState());
        assertEquals(bricks + 2, GameState.brickBreaks);

        level = open(d, 2, 1);
        int bounces = GameState.spikeHits;
        win(d, level, false);
        assertEquals(bounces + 1, GameState.spikeHits);
        assertEquals(0, level.bouncyBlocks.get(0).getState()); // rubber stays

        Level teleporting = open(d, 2, 2);
        fly(d, teleporting, () -> teleporting.teleport.getState() == 3);
        d.frames(1);
        assertEquals(330, teleporting.chicken.getPlacement().x, 5); // moved to the out-sensor, then one step on
        assertEquals(250, teleporting.chicken.getPlacement().y, 5);
        win(d, teleporting, true);
        TeleportPair teleport = teleporting.teleport;

        level = open(d, 2, 3);
        assertTrue(teleport.isDisposed()); // the restart released the old teleport
        int impulses = GameState.invincibleEats;
        win(d, level, false);
        assertEquals(impulses + 1, GameState.invincibleEats);
        assertTrue(level.powerUps.get(0).getState() > 2); // the impulse, taken

        Level spiked = open(d, 1, 5);
        int kills = GameState.flyOuts;
        fly(d, spiked, () -> spiked.chicken.getState() == 4);
        assertEquals(kills + 1, GameState.flyOuts);
        play(d, spiked, () -> spiked.state == 8); // the dying clip ends: the level is lost
        assertEquals(5, spiked.chicken.getState());
    }

    /** A chicken touching only the back of a fan's body (fixture A in Box2D's contact) gets no wind. */
    @Test
    public void onlyTheFansSensorBlowsWind() throws Exception {
        Driver d = Driver.mainMenu();
        Level level = open(d, 1, 5);
        fly(d, level, () -> level.state == 3);
        level.physicsWorld.flush(); // the launch's queued switch: the fan's body is active
        Fan fan = level.fans.get(0);
        float angle = fan.getBody().getAngle();
        level.chicken.setTransform(fan.getPlacement().x - 35 * (float) Math.cos(angle), fan.getPlacement().y - 35 * (float) Math.sin(angle), 0);
        level.physicsWorld.step(1e-4f); // finds the contact
        level.physicsWorld.step(1e-4f); // which then touches
        level.physicsWorld.advance(0);
        assertEquals(0, ((com.badlogic.gdx.utils.Array<?>) Driver.field(level.physicsWorld, "collisionPairs")).size);
    }

    /** A drag point lying on a slanted track (x 498..569, y 66..137), where rounding makes Heron's area negative. */
    @Test
    public void fanDraggedOntoItsSlantedTrackStaysThere() throws Exception {
        Fan fan = open(Driver.mainMenu(), 2, 16).fans.get(0);
        fan.moveOntoTrack(542, 110); // as PieceDragListener does
        assertEquals(542, fan.getPlacement().x, 0.01f);
        assertEquals(110, fan.getPlacement().y, 0.01f);
    }

    @Test
    public void snowTappedInPlacementShattersAndStaysGoneInFlight() throws Exception {
        Driver d = Driver.mainMenu();
        Level level = open(d, 3, 1);
        SnowTerrain snow = level.snowTerrains.get(1); // at (332, 79)
        d.tap(332 + 21, 79);
        assertEquals(1, snow.getState());
        d.tap(332 + 19, 79);
        assertEquals(3, snow.getState());
        d.seconds(0.6f);
        assertEquals(4, snow.getState());
        assertFalse(snow.getBody().isActive());
        fly(d, level, () -> level.state == 3);
        d.frames(1);
        assertEquals(4, snow.getState());
        assertEquals(0, level.snowTerrains.get(0).getState());
    }
}
