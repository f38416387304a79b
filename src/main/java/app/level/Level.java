/*
 * Runs one playable level. restart builds physics entities from LevelLoader data, update steps the
 * world and the entities, and setState drives an integer state machine that wires listeners and
 * switches the HUDs and menus on or off. The action classes in this package are the listeners it
 * registers; they call back into setState or into the shared fields state, savedState, eggCount,
 * selectedFan and fadeAlpha. restart needs init to have run, because it uses levelData, fadeTween,
 * the menus and buttonGroup, which init creates. States 0, 2, 4 and 5 always chain straight into 1
 * or 3, so update only ever finds 1, 3, 6, 7 or 8 stored.
 */
package app.level;

import app.game.AudioManager;
import app.game.GameState;
import app.event.EventListener;
import app.screen.DispatchingScreen;
import app.screen2.GameScreen;
import app.tween.Tween;
import app.util.Constants;
import app.widget.InputWidget;
import app.widget.MouseWidget;
import app.widget.WidgetGroup;
import game.entity.BouncyBlock;
import game.entity.Ball;
import game.entity.Block;
import game.entity.Chicken;
import game.entity.EntranceHole;
import game.entity.ExitHole;
import game.entity.Fan;
import game.entity.TeleportPair;
import game.entity.PhysicsWorld;
import game.entity.PowerUp;
import game.entity.SnowTerrain;
import app.events.GameEvents;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public final class Level extends DispatchingScreen<GameScreen> {

   /**
    * These are separate scratch vectors for calls that read several positions in one argument
    * list, so each getPosition result in the same call gets its own object.
    */
   private static final Vector2 tmpPosition = new Vector2();
   private static final Vector2 tmpPoint1 = new Vector2();
   private static final Vector2 tmpPoint2 = new Vector2();
   private MouseWidget mouseInput;
   /**
    * Seconds counted toward the score. Reset in restart and resetState, advanced by update in
    * every non-menu state except 3, and truncated to int in state 7.
    */
   private float elapsedTime;
   /**
    * TimeFadeAction writes this as 1 - progress, and getFadeAlpha reads it.
    */
   float fadeAlpha;
   private Tween fadeTween;
   private EventListener retryAction;
   private EventListener completeAction;
   private EventListener countAction;
   private EventListener resetAction;
   private EventListener launchAction;
   private EventListener pieceSelectListener;
   private EventListener terrainHitAction;
   private EventListener pieceDragListener;
   private EventListener pieceReleaseListener;
   private EventListener rotateClockwiseAction;
   private EventListener rotateCounterClockwiseAction;
   private EventListener pauseAction;
   /**
    * Package-private so that ShootResultListener can invoke it directly when the player declines
    * its prompt.
    */
   EventListener menuAction;
   private EventListener exitAction;
   private EventListener resumeAction;
   private EventListener shootAction;
   private EventListener checkAction;
   public LevelLoader levelData;
   public LevelHud hudController;
   public PlayHud playHud;
   public ResultMenu resultMenu;
   public PauseMenu pauseMenu;
   public GameMenuScreen gameMenu;
   protected PhysicsWorld physicsWorld;
   public Chicken chicken;
   public ExitHole exitHole;
   public EntranceHole entranceHole;
   public TeleportPair teleport;
   public Array<PowerUp> powerUps = new Array<>();
   public Array<Fan> fans = new Array<>();
   public Array<Ball> balls = new Array<>();
   public Array<Block> blocks = new Array<>();
   public Array<SnowTerrain> snowTerrains = new Array<>();
   public Array<BouncyBlock> bouncyBlocks = new Array<>();
   /**
    * Current mode: 1 after a reset, 3 after launch, 6 paused, 7 won, 8 lost. Values 0, 2, 4 and 5
    * are only passed through inside setState.
    */
   int state;
   /**
    * The state to return to after a pause. It is -1 from init until PauseAction first stores 1 or
    * 3, and it is never set back to -1.
    */
   int savedState;
   /**
    * Count of type-0 power-ups picked up in this run. It is mirrored into playHud.eggCount and
    * handed to the win menu as its star count.
    */
   int eggCount;
   /**
    * The fan the rotate buttons act on, or null. Both resetState and the launch in state 2 clear
    * it.
    */
   Fan selectedFan;
   boolean dragging;
   private WidgetGroup buttonGroup;

   public Level(GameScreen screen) {
      super(screen);
   }

   @Override
   public final void init() {
      // Every listener is created once here. The menu and HUD listeners are registered for good,
      // while those on entities and on the level itself are added and removed per state by
      // resetState and setState(2).
      this.levelData = this.screen.context.get(LevelLoader.class);
      // Sized for the seven members that restart adds: three menu groups, two HUD groups, the
      // entrance hole's touchable and mouseInput.
      this.buttonGroup = new WidgetGroup(7);
      this.mouseInput = new MouseWidget(this);
      this.physicsWorld = new PhysicsWorld(this.screen.context);
      this.savedState = -1;
      this.selectedFan = null;
      this.dragging = false;
      this.retryAction = new RetryAction(this);
      this.completeAction = new CompleteAction(this);
      this.resetAction = new ResetAction(this);
      this.launchAction = new LaunchAction(this);
      this.countAction = new CountAction(this);
      this.terrainHitAction = new TerrainHitAction(this);
      this.pieceSelectListener = new PieceSelectListener(this);
      this.pieceDragListener = new PieceDragListener(this);
      this.pieceReleaseListener = new PieceReleaseListener(this);
      this.rotateClockwiseAction = new RotateClockwiseAction(this);
      this.rotateCounterClockwiseAction = new RotateCounterClockwiseAction(this);
      this.shootAction = new ShootAction(this);
      this.pauseAction = new PauseAction(this);
      this.exitAction = new ExitAction(this);
      this.menuAction = new MenuAction(this);
      this.resumeAction = new ResumeAction(this);
      this.checkAction = new CheckAction(this);
      this.hudController = new LevelHud(this);
      this.hudController.addListener(GameEvents.ROTATE_LEFT, this.rotateCounterClockwiseAction);
      this.hudController.addListener(GameEvents.ROTATE_RIGHT, this.rotateClockwiseAction);
      this.playHud = new PlayHud(this);
      this.playHud.addListener(GameEvents.PAUSE, this.pauseAction);
      this.playHud.addListener(GameEvents.BACK, this.resetAction);
      this.pauseMenu = new PauseMenu(this);
      this.pauseMenu.addListener(GameEvents.RESUME, this.resumeAction);
      this.pauseMenu.addListener(GameEvents.MENU, this.menuAction);
      this.pauseMenu.addListener(GameEvents.BACK, this.exitAction);
      this.resultMenu = new ResultMenu(this);
      this.resultMenu.addListener(GameEvents.BACK, this.resetAction);
      this.resultMenu.addListener(GameEvents.MENU, this.menuAction);
      this.resultMenu.addListener(GameEvents.CHECK, this.checkAction);
      this.gameMenu = new GameMenuScreen(this);
      this.gameMenu.addListener(GameEvents.BACK, this.exitAction);
      this.gameMenu.addListener(GameEvents.MENU, this.menuAction);
      this.gameMenu.addListener(GameEvents.SHOOT, this.shootAction);
      this.fadeTween = new TimeFadeAction(this, com.badlogic.gdx.math.Interpolation.pow4In);
   }

   /**
    * args[0] and args[1] must be Integer stage and level; any other type fails the cast.
    */
   public final void restart(Object ... args) {
      int stage = ((Integer)args[0]).intValue();
      int level = ((Integer)args[1]).intValue();
      this.levelData.reset(stage, level);
      this.eggCount = 0;
      this.playHud.eggCount = 0;
      this.elapsedTime = 0.0F;
      this.fadeAlpha = 0.0F;
      this.fadeTween.complete();
      // Old entities are disposed before the arrays are cleared and refilled. On the first call
      // chicken, exitHole and teleport are null and the arrays are empty, so nothing is disposed.
      this.clearEntities();
      this.chicken = new Chicken(this.physicsWorld, this.levelData.entranceHoleData.getPosition(Constants.tmpVector));
      this.entranceHole = new EntranceHole(this.physicsWorld, this.levelData.entranceHoleData.getPosition(Constants.tmpVector), this.levelData.entranceHoleData.rotate);
      this.exitHole = new ExitHole(this.physicsWorld, this.levelData.exitHoleData.getPosition(Constants.tmpVector));
      this.powerUps.clear();

      for(int i = 0; i < this.levelData.powerUpsData.size; ++i) {
         PicItem item = this.levelData.powerUpsData.get(i);
         this.powerUps.add(new PowerUp(this.physicsWorld, item.type, item.getPosition(Constants.tmpVector)));
      }

      this.fans.clear();

      for(int i = 0; i < this.levelData.fansData.size; ++i) {
         LineSegment segment = this.levelData.fansData.get(i);
         this.fans.add(new Fan(this.physicsWorld, segment.getPosition(tmpPosition), segment.rotate, segment.point1.getPosition(tmpPoint1), segment.point2.getPosition(tmpPoint2)));
      }

      this.balls.clear();

      for(int i = 0; i < this.levelData.hazardTerrainData.size; ++i) {
         TerrainItem item = this.levelData.hazardTerrainData.get(i);
         this.balls.add(new Ball(this.physicsWorld, item.getPosition(Constants.tmpVector), item.rotate));
      }

      this.blocks.clear();

      for(int i = 0; i < this.levelData.fragileTerrainData.size; ++i) {
         PicItem item = this.levelData.fragileTerrainData.get(i);
         // The item's type is looked up in Block.MATERIALS and unboxed to the material int that
         // the Block constructor takes.
         this.blocks.add(new Block(this.physicsWorld, Block.MATERIALS.get(item.type).intValue(), item.getPosition(Constants.tmpVector), item.rotate));
      }

      this.snowTerrains.clear();

      for(int i = 0; i < this.levelData.snowTerrainData.size; ++i) {
         TerrainItem item = this.levelData.snowTerrainData.get(i);
         this.snowTerrains.add(new SnowTerrain(this.physicsWorld, item.getPosition(Constants.tmpVector), item.rotate));
      }

      this.bouncyBlocks.clear();

      for(int i = 0; i < this.levelData.rubberTerrainData.size; ++i) {
         TerrainItem item = this.levelData.rubberTerrainData.get(i);
         this.bouncyBlocks.add(new BouncyBlock(this.physicsWorld, item.getPosition(Constants.tmpVector), item.rotate));
      }

      // A level whose teleport entrance is invalid keeps teleport null, which update, resetState
      // and setState(2) all check for.
      if(!this.levelData.teleportEntrancePosition.isInvalid()) {
         this.teleport = new TeleportPair(this.physicsWorld, this.levelData.teleportEntrancePosition.getPosition(tmpPosition), this.levelData.teleportExitPosition.getPosition(tmpPoint1));
      }

      // Rebuilt on each restart because entranceHole is a new object each time. The group instance
      // itself stays the same, so GameScreen's input stage, which received it once in setup, sees
      // the new contents.
      this.buttonGroup.clear();
      this.buttonGroup.add(this.pauseMenu.buttonGroup);
      this.buttonGroup.add(this.gameMenu.buttonGroup);
      this.buttonGroup.add(this.resultMenu.buttonGroup);
      this.buttonGroup.add(this.playHud.getButtonGroup());
      this.buttonGroup.add(this.hudController.getButtonGroup());
      this.buttonGroup.add(this.entranceHole.getTouchable());
      this.buttonGroup.add(this.mouseInput);
      // State 0 resets everything and leaves the level in state 1.
      this.setState(0);
   }

   public final void clearEntities() {
      if(this.chicken != null) {
         this.chicken.dispose();
      }

      if(this.exitHole != null) {
         this.exitHole.dispose();
      }

      for(PowerUp powerUp : this.powerUps) {
         powerUp.dispose();
      }

      for(Fan fan : this.fans) {
         fan.dispose();
      }

      for(Ball ball : this.balls) {
         ball.dispose();
      }

      for(Block block : this.blocks) {
         block.dispose();
      }

      for(SnowTerrain snowTerrain : this.snowTerrains) {
         snowTerrain.dispose();
      }

      for(BouncyBlock bouncyBlock : this.bouncyBlocks) {
         bouncyBlock.dispose();
      }

      if(this.teleport != null) {
         this.teleport.dispose();
      }

      // Only teleport is nulled here; the arrays keep their disposed entries until restart clears
      // them.
      this.teleport = null;
      // After disposal, the world's queues are flushed and the world is stepped once by
      // 0.033333335 s (1/30 s).
      this.physicsWorld.flush();
      this.physicsWorld.step(0.033333335F);
   }

   @Override
   public final void update(float delta) {
      this.fadeTween.update(delta);
      // States 6, 7 and 8 update only their own menu, so physics and entities stay frozen behind
      // it. fadeTween runs in every state.
      switch(this.state) {
      case 6:
         this.pauseMenu.update(delta);
         break;
      case 7:
         this.gameMenu.update(delta);
         break;
      case 8:
         this.resultMenu.update(delta);
         break;
      default:
         // Because of this check, elapsedTime stays fixed while the state is 3.
         if(this.state != 3) {
            this.elapsedTime += delta;
         }

         // Queued world changes are flushed before step and advance, and every entity is then
         // updated against the new positions.
         this.physicsWorld.flush();
         this.physicsWorld.step(delta);
         this.physicsWorld.advance(delta);
         this.chicken.update(delta);

         for(Fan fan : this.fans) {
            fan.update(delta);
         }

         for(PowerUp powerUp : this.powerUps) {
            powerUp.update(delta);
         }

         for(Ball ball : this.balls) {
            ball.update(delta);
         }

         for(Block block : this.blocks) {
            block.update(delta);
         }

         for(SnowTerrain snowTerrain : this.snowTerrains) {
            snowTerrain.update(delta);
         }

         for(BouncyBlock bouncyBlock : this.bouncyBlocks) {
            bouncyBlock.update(delta);
         }

         if(this.teleport != null) {
            this.teleport.update(delta);
         }

         this.entranceHole.update(delta);
         this.exitHole.update(delta);
         // Keeps the rotate buttons beside the selected fan's body on every frame.
         if(this.selectedFan != null) {
            this.hudController.updateButtons(this.selectedFan.getBody().getPosition());
         }

         this.playHud.update(delta);
      }

   }

   /**
    * Puts entities back to their pre-launch state and swaps the listeners back. It removes the
    * exit, retry and egg-count listeners that setState(2) adds, and re-adds the entrance-hole WIN
    * listener and the level input listeners that setState(2) removed.
    */
   private void resetState() {
      GameState.backupAchievements();
      this.physicsWorld.clearQueues();
      this.fadeTween.reset();
      this.selectedFan = null;
      this.hudController.setEnabled2(false);
      this.eggCount = 0;
      this.playHud.eggCount = 0;
      this.elapsedTime = 0.0F;
      // The chicken returns to the entrance hole's stored x and y with angle 0, then enters its
      // state 2.
      this.chicken.setTransform(this.levelData.entranceHoleData.x, this.levelData.entranceHoleData.y, 0.0F);
      Chicken.reset();
      this.chicken.setState(2);

      for(Fan fan : this.fans) {
         fan.setState(1);
      }

      for(PowerUp powerUp : this.powerUps) {
         powerUp.setState(1);
      }

      for(Ball ball : this.balls) {
         ball.setState(1);
      }

      for(Block block : this.blocks) {
         block.setState(1);
      }

      for(SnowTerrain snowTerrain : this.snowTerrains) {
         snowTerrain.setState(1);
      }

      for(BouncyBlock bouncyBlock : this.bouncyBlocks) {
         bouncyBlock.setState(1);
      }

      if(this.teleport != null) {
         this.teleport.setState(1);
      }

      this.entranceHole.setState(2);
      this.exitHole.setState(1);
      this.exitHole.removeListener(GameEvents.EXIT_REACHED, this.completeAction);
      this.chicken.removeListener(GameEvents.RETRY, this.retryAction);

      for(PowerUp powerUp : this.powerUps) {
         if(powerUp.type == 0) {
            powerUp.removeListener(GameEvents.POWER_UP, this.countAction);
         }
      }

      this.entranceHole.addListener(GameEvents.WIN, this.launchAction);
      // terrainHitAction is added to code 0 ahead of pieceSelectListener. setState(2) removes only
      // the piece listeners, so terrain taps keep reaching TerrainHitAction during a run.
      this.addListener(0, this.terrainHitAction);
      this.addListener(0, this.pieceSelectListener);
      this.addListener(1, this.pieceDragListener);
      this.addListener(4, this.pieceReleaseListener);
      AudioManager.playSound(4);
   }

   /**
    * Stores the new state first and then acts on it. Cases 0, 2, 4 and 5 finish by calling
    * setState again, which overwrites the stored value: setState(0) ends with state 1, and
    * setState(2) ends with state 3.
    */
   void setState(int newState) {
      this.state = newState;
      switch(newState) {
      // Full reset: the menus are switched off, fans go back to their data positions, then
      // resetState runs. Both HUDs are disabled before state 1 re-enables playHud.
      case 0:
         this.pauseMenu.setEnabled(false);
         this.gameMenu.setEnabled(false);
         this.resultMenu.setEnabled(false);
         this.updateFans();
         this.resetState();
         this.hudController.setEnabled(false);
         this.playHud.setEnabled(false);
         this.setState(1);
         break;
      case 1:
         this.playHud.setEnabled(true);
         this.pauseMenu.setEnabled(false);
         this.gameMenu.setEnabled(false);
         this.resultMenu.setEnabled(false);
         break;
      case 2:
         // Launch: placement input and the entrance-hole WIN listener come off, and the run-time
         // listeners go on. Of the power-ups, only those of type 0 get countAction.
         this.removeListener(0, this.pieceSelectListener);
         this.removeListener(1, this.pieceDragListener);
         this.removeListener(4, this.pieceReleaseListener);
         this.entranceHole.removeListener(GameEvents.WIN, this.launchAction);
         this.chicken.addListener(GameEvents.RETRY, this.retryAction);
         this.exitHole.addListener(GameEvents.EXIT_REACHED, this.completeAction);

         for(PowerUp powerUp : this.powerUps) {
            if(powerUp.type == 0) {
               powerUp.addListener(GameEvents.POWER_UP, this.countAction);
            }
         }

         // Any selected fan is released and the rotate buttons are hidden before the chicken
         // receives its impulse.
         if(this.selectedFan != null) {
            this.selectedFan.release();
         }

         this.selectedFan = null;
         this.hudController.setEnabled2(false);
         this.chicken.setState(0);
         // Body switches still queued from the idle blink would zero the launch velocity.
         this.physicsWorld.flush();
         this.chicken.applyImpulse(this.levelData.entranceHoleData.rotate, this.levelData.chickenJumpOutStrength);

         for(Fan fan : this.fans) {
            fan.setState(0);
         }

         for(PowerUp powerUp : this.powerUps) {
            powerUp.setState(0);
         }

         for(Ball ball : this.balls) {
            ball.setState(0);
         }

         for(Block block : this.blocks) {
            block.setState(0);
         }

         // Only snow terrain still in state 1 is switched to 0. Terrain that TerrainHitAction has
         // set to 3 keeps that state.
         for(SnowTerrain snowTerrain : this.snowTerrains) {
            if(snowTerrain.getState() == 1) {
               snowTerrain.setState(0);
            }
         }

         for(BouncyBlock bouncyBlock : this.bouncyBlocks) {
            bouncyBlock.setState(0);
         }

         if(this.teleport != null) {
            this.teleport.setState(0);
         }

         this.entranceHole.setState(0);
         this.exitHole.setState(0);
         AudioManager.playSound(5);
         this.setState(3);
         break;
      case 3:
         this.playHud.setEnabled(true);
         this.pauseMenu.setEnabled(false);
         this.gameMenu.setEnabled(false);
         this.resultMenu.setEnabled(false);
         break;
      // Reached from ResetAction. It resets like state 0 but without updateFans, so fans are not
      // moved back to their data positions here.
      case 4:
         this.resetState();
         this.setState(1);
         Gdx.app.log("Game Restart", "");
         break;
      // Reached from ExitAction. It repositions the fans and resets; state 1 then switches the
      // menus off.
      case 5:
         this.updateFans();
         this.resetState();
         this.setState(1);
         break;
      case 6:
         this.playHud.setEnabled(false);
         this.pauseMenu.setEnabled(true);
         this.gameMenu.setEnabled(false);
         this.resultMenu.setEnabled(false);
         AudioManager.pauseMusic();
         Gdx.app.log("Game Pause", "");
         break;
      case 7: {
         // The score uses whole seconds, so an elapsedTime of 12.9 becomes 12.
         int score = GameState.computeScore(this.eggCount, (int)this.elapsedTime);
         GameState.onLevelComplete(this.eggCount, score);
         GameState.saveProgress();
         GameState.getChangedAchievements();
         GameMenuScreen menu = this.gameMenu;
         // The eggs got are the stars the menu shows.
         menu.starCount = this.eggCount;
         menu.score = score;
         menu.totalScore = GameState.totalScore;
         menu.achievements = GameState.achievementList;
         // The win menu's sequence is restarted and ready is cleared each time the menu opens.
         menu.sequence.reset();
         menu.setEnabled(true);
         menu.ready = false;
         AudioManager.playSound(8);
         this.playHud.setEnabled(false);
         this.pauseMenu.setEnabled(false);
         this.resultMenu.setEnabled(false);
         Gdx.app.log("Game Win !!", "");
         break;
      }
      // Reached through RetryAction on the chicken's RETRY event; only the result menu stays
      // enabled.
      case 8:
         this.playHud.setEnabled(false);
         this.pauseMenu.setEnabled(false);
         this.gameMenu.setEnabled(false);
         this.resultMenu.setEnabled(true);
         Gdx.app.log("Game Lose !!", "");
      }

   }

   // returns the fan under the given point, or null
   Fan findFanAt(float x, float y) {
      // When fans overlap, the one earliest in the array wins.
      for(int i = 0; i < this.fans.size; ++i) {
         Fan fan = this.fans.get(i);
         if(fan.isPointInside(x, y)) {
            return fan;
         }
      }

      return null;
   }

   /**
    * Pairs fans with fansData by index, which relies on restart having built fans in fansData
    * order. Each fan gets its data transform and is then moved onto its track at that point.
    */
   private void updateFans() {
      for(int i = 0; i < this.fans.size; ++i) {
         LineSegment segment = this.levelData.fansData.get(i);
         this.fans.get(i).setTransform(segment.x, segment.y, segment.rotate);
         this.fans.get(i).moveOntoTrack(segment.x, segment.y);
      }

   }

   public final World getWorld() {
      return this.physicsWorld.world;
   }

   public final InputWidget getButtonGroup() {
      return this.buttonGroup;
   }

   public final float getFadeAlpha() {
      return this.fadeAlpha;
   }
}
