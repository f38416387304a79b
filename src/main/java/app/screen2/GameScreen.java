/*
 * Hosts a Level. setup creates the renderer, the Level and an input stage that holds the music
 * button and the level's button group, and show restarts the level for GameState's current stage
 * and level. On each frame, update advances the level, the input stage and the music panel in that
 * order, and updateScene renders the level. The stage becomes the input processor only once
 * onFadeOut runs, and hide disposes the level's entities.
 */
package app.screen2;

import app.game.AudioManager;
import app.game.GameState;
import app.game.MainGame;
import app.level.Level;
import app.level.MusicButtonPanel;
import app.screen.FadeScreen;
import app.widget.WidgetStage;
import com.badlogic.gdx.Gdx;
import game.render.WorldRenderer;

public final class GameScreen extends FadeScreen<MainGame> {

   private WorldRenderer renderer;
   Level level;
   private MusicButtonPanel musicPanel;
   private WidgetStage inputProcessor;

   public GameScreen(MainGame game) {
      super(game);
   }

   @Override
   public final void setup() {
      this.renderer = new WorldRenderer(this);
      this.level = new Level(this);
      this.musicPanel = this.context.get(MusicButtonPanel.class);
      this.inputProcessor = new GameBackInput(this, this.graphics);
      // The level's button group is added once here; restart refills that same group, so it is
      // never added again.
      this.inputProcessor.addActor(this.musicPanel.getMusicButton()).addActor(this.level.getButtonGroup());
   }

   @Override
   public final void show() {
      // The music track is stage + 1, so stage 0 plays track 1.
      AudioManager.playMusic(GameState.stage + 1);
      this.level.restart(new Object[]{Integer.valueOf(GameState.stage), Integer.valueOf(GameState.level)});
      this.renderer.loadBackground(new Object[]{Integer.valueOf(GameState.stage)});
      super.show();
   }

   @Override
   public final void onFadeOut() {
      Gdx.input.setInputProcessor(this.inputProcessor);
   }

   @Override
   public final void update(float delta) {
      this.level.update(delta);
      this.inputProcessor.update(delta);
      this.musicPanel.update(delta);
   }

   @Override
   public final void updateScene(float delta) {
      this.renderer.render(this.level);
   }

   @Override
   public final void hide() {
      this.level.clearEntities();
      super.hide();
   }
}
