/*
 * Builds the title screen's widgets once in setup and drives them each frame. update advances the
 * input stage, the intro and mascot tweens and the music button. updateScene draws the background,
 * title, scaled play sprite, side buttons, mascot and music button. show starts music track 0 and
 * loads the background before the base class's show, and input reaches the stage only from
 * onFadeOut. Each button's listener acts on a toggle, either fading to another screen or calling a
 * game method.
 */
package app.screen2;

import app.screen.FadeScreen;
import app.game.AudioManager;
import app.game.GameState;
import app.game.MainGame;
import app.widget.ScreenUi;
import app.widget.ToggleButton;
import app.widget.WidgetStage;
import app.tween.ScaledAnimation;
import app.level.MusicButtonPanel;
import app.util.Constants;
import app.core.JsonLoader;
import app.util.RenderUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Title screen with play, achievement and about buttons, the music toggle, and a fourth button
 * shown only when moreGamesEnabled is set.
 */
public final class MainMenuScreen extends FadeScreen<MainGame> {
	public boolean active = false;
	/**
	 * Animated sprite that only draws the play button; touches go to playButtonWidget, whose
	 * centre and progress position and scale it.
	 */
	private ScreenUi playButton;
	private ScaledAnimation introTween;
	private WidgetStage stage;
	private ToggleButton playButtonWidget;
	private ToggleButton moreWidget;
	private ToggleButton aboutWidget;
	private ToggleButton achievementWidget;
	private com.badlogic.gdx.graphics.g2d.TextureRegion achievementRegion;
	private com.badlogic.gdx.graphics.g2d.TextureRegion moreRegion;
	private com.badlogic.gdx.graphics.g2d.TextureRegion aboutRegion;
	private com.badlogic.gdx.graphics.g2d.TextureRegion background;
	private ScreenUi mascot;
	private ScaledAnimation mascotTween;
	private MusicButtonPanel sound;
	private com.badlogic.gdx.graphics.g2d.TextureRegion titleRegion;

	public MainMenuScreen(MainGame parent) {
		super(parent);
	}

	@Override
	public final void setup() {
		TextureAtlas atlas = (TextureAtlas) context.get(AssetManager.class)
				.get("atlas/playmenu.atlas");
		playButton = new ScreenUi(atlas, Gdx.files
				.internal("sprite/btn_begin.json"));
		mascot = new ScreenUi(context.get(JsonLoader.class).load("sprite/chicken.json"));
		titleRegion = new com.badlogic.gdx.graphics.g2d.TextureRegion((Texture) context.get(AssetManager.class).get("atlas/title.png"), 0, 0, 512, 194);
		achievementRegion = atlas.findRegion("btn_achievement");
		moreRegion = atlas.findRegion("btn_more");
		aboutRegion = atlas.findRegion("btn_about");
		// About, play and achievement buttons sit at x 160, 300 and 440 on the row at y 150; the
		// play button is 160 square against 72 x 73 for the side buttons.
		achievementWidget = new ToggleButton(440, 150, 72, 73, new AchievementListener(this), true);
		playButtonWidget = new ToggleButton(300, 150, 160, 160, new ChooseStageListener(this), true);
		playButtonWidget.setDuration(0.5f);
		aboutWidget = new ToggleButton(160, 150, 72, 73, new AboutListener(this), true);
		// Offset by (640 - viewWidth) / 2 to stay 46 px from the visible left edge; viewWidth 800
		// gives x 46 - 80 = -34.
		moreWidget = new ToggleButton(10 + 36 + (640 - Constants.viewWidth) / 2, 46, 72, 73, new MoreListener(this), true);
		introTween = new ScaledAnimation();
		introTween.setDuration(1.2333333f);
		introTween.setMode(2);
		mascotTween = new ScaledAnimation(1.0f / 1.5f);
		mascotTween.setMode(2);
		sound = context.get(MusicButtonPanel.class);
		// The stage handles touches only; updateScene draws every button itself.
		stage = new BackKeyListener(this, camera);
		stage.addActor(playButtonWidget).addActor(achievementWidget).addActor(aboutWidget)
				.addActor(sound.getMusicButton());
		// The fourth button is added to the stage only under moreGamesEnabled, and draw checks the
		// same flag. Without it the button is neither drawn nor touchable.
		if (GameState.moreGamesEnabled) {
			stage.addActor(moreWidget);
		}
	}

	@Override
	public final void show() {
		AudioManager
				.playMusic(0);
		// Builds a new 640 x 480 region over the menu background on every show.
		background = new com.badlogic.gdx.graphics.g2d.TextureRegion(context.loadTexture("background/bg_menu_s.png"), 0, 0, 640, 480);
		super.show();
	}

	@Override
	public final void onFadeOut() {
		// Input is handed to the stage here rather than in show.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public final void update(float delta) {
		stage.update(delta);
		introTween.update(delta);
		mascotTween.update(delta);
		// Recomputed every frame so the button follows any change to viewWidth.
		moreWidget.centerX = 10 + 36 + (640 - Constants.viewWidth) / 2;
		sound.update(delta);
	}

	@Override
	public final void updateScene(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.disableBlending();
		batch.draw(background, Constants.offsetX, Constants.offsetY, Constants.viewWidth, Constants.viewHeight);
		batch.enableBlending();
		batch.draw(titleRegion, (640 - titleRegion.getRegionWidth()) / 2, 480 - titleRegion.getRegionHeight() - 20);
		// Play sprite grows with the widget's press progress: progress 0.5 gives scale 1.2.
		float s = 1 + playButtonWidget.progress * 0.4f;

		// Advanced by the intro tween's value, then placed on the widget's centre; updateTransform
		// must run after these setters for the draw to use them.
		playButton.update(introTween.getScaledValue());
		playButton.transform.setX(playButtonWidget.centerX);
		playButton.transform.setY(playButtonWidget.centerY);
		playButton.transform.setScaleX(s);
		playButton.transform.setScaleY(s);
        playButton.player.updateTransform();
        playButton.draw(batch);
		RenderUtils.drawButton(batch, achievementRegion, achievementWidget);
		RenderUtils.drawButton(batch, aboutRegion, aboutWidget);
		if (GameState.moreGamesEnabled) {
			RenderUtils.drawButton(batch, moreRegion, moreWidget);
		}
		// Mascot is set to the happy animation every frame and drawn at (372, 341), scaled 1.5.
		mascot.setAnimation("happy");
		mascot.update(mascotTween.getScaledValue());
		mascot.transform.setX(322 + 50);
		mascot.transform.setY(321 + 20);
		mascot.transform.setScaleX(1.5f);
		mascot.transform.setScaleY(1.5f);
		mascot.player.updateTransform();
		mascot.draw(batch);
		// Music button is drawn inside this batch's begin/end pair.
		sound.draw();
		batch.end();
	}
}
