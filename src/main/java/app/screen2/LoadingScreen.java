/*
 * Queues the startup assets in setup, then update pumps the AssetManager each frame while
 * updateScene draws optional rotating backgrounds and a progress bar. The displayed progress
 * chases the manager's real progress at 0.02 per frame. The screen moves on only once that
 * displayed value has reached 1 and the minimum loading time has passed. It then sets texture
 * filters, binds audio, loads sprite definitions against the play and menu atlases, initialises
 * the other screens and fades to the main menu. show resets the progress fields, and hide unloads
 * the preloaded backgrounds.
 */
package app.screen2;

import app.screen.FadeScreen;
import app.game.AudioManager;
import app.game.GameState;
import app.game.MainGame;
import app.util.Constants;
import app.core.JsonLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class LoadingScreen extends FadeScreen<MainGame> {
	/**
	 * Frame is drawn from x 107 and the fill from x 117, so a full 406 px fill also ends 10 px
	 * inside the frame's right edge.
	 */
	protected final int barWidth = 426;
	protected final int barFillWidth = 406;
	protected AssetManager assetManager;
	protected float elapsed;
	protected Texture[] backgroundTextures;
	/**
	 * Latest AssetManager progress, from 0 to 1.
	 */
	protected float targetProgress;
	/**
	 * Animated bar value that chases targetProgress; it decides when loading ends, not
	 * targetProgress itself.
	 */
	protected float displayProgress;
	protected com.badlogic.gdx.graphics.g2d.NinePatch progressLeft;
	protected com.badlogic.gdx.graphics.g2d.NinePatch progressRight;
	protected boolean assetsReady;

	public LoadingScreen(MainGame parent) {
		super(parent);
	}

	@Override
	public final void setup() {
		assetManager = context.get(AssetManager.class);
		elapsed = 0;
		if (GameState.preloadBackgrounds) {
			// The array is only allocated when preloading. updateScene and hide touch it only
			// under the same flag.
			backgroundTextures = new Texture[GameState.loadingBackgrounds.length];
			for (int i = 0; i < GameState.loadingBackgrounds.length; i++) {
				assetManager.load(GameState.loadingBackgrounds[i], Texture.class);
			}
		}
		assetManager.load("atlas/progress-bar.atlas", TextureAtlas.class);
		assetManager.load(Constants.fadeTexture, Texture.class);
		assetManager.load(Constants.OVERLAY_TEXTURE, Texture.class);
		assetManager.load("atlas/font.fnt", BitmapFont.class);
		assetManager.load("atlas/title.png", Texture.class);
		assetManager.load("atlas/choosestage.atlas", TextureAtlas.class);
		assetManager.load("atlas/play.atlas", TextureAtlas.class);
		assetManager.load("atlas/playmenu.atlas", TextureAtlas.class);
		assetManager.load("atlas/achievements.atlas", TextureAtlas.class);
		AudioManager.queueAssets(assetManager);
	}

	@Override
	public final void show() {
		assetsReady = false;
		displayProgress = 0;
		targetProgress = 0;
	}

	@Override
	public final void onFadeOut() {
	}

	@Override
	public final void update(float delta) {
		// Once both conditions hold, the transition below has already run and every later frame
		// skips the whole body.
		if (!(elapsed > GameState.minLoadingTime)
				|| !assetsReady) {
			elapsed += delta;
			assetManager.update();
			targetProgress = assetManager.getProgress();
			// Checked before the increment below, so assetsReady turns true on the frame after
			// displayProgress first reaches 1.
			if (displayProgress >= 1.0f && !assetsReady) {
				assetsReady = true;
			}
			// Steps a fixed 0.02 per frame whatever delta is, so a full bar needs at least 50
			// updates; the clamp turns 0.99 + 0.02 into 1.
			if (displayProgress < targetProgress) {
				displayProgress += 0.02f;
				if (displayProgress > 1.0f) {
					displayProgress = 1.0f;
				}
			}
			// The nine-patches are built once, as soon as the progress-bar atlas has loaded; until
			// then progressLeft is null and updateScene skips the bar.
			if (progressLeft == null && GameState.showLoadingBar && assetManager.isLoaded("atlas/progress-bar.atlas")) {
				TextureAtlas atlas = assetManager
						.get("atlas/progress-bar.atlas",
								TextureAtlas.class);

				// Region 1 is the frame and region 2 the fill; the fill keeps 8 px unstretched at
				// each side, which is why updateScene never draws it narrower than 8.
				TextureAtlas.AtlasRegion region = atlas.findRegion("progress-bar", 1);
				progressLeft = new com.badlogic.gdx.graphics.g2d.NinePatch(region, 20, 20, 0, 0);
				region = atlas.findRegion("progress-bar", 2);
				progressRight = new com.badlogic.gdx.graphics.g2d.NinePatch(region, 8, 8, 0, 0);
			}
			// Leave once the minimum loading time has passed and the bar is full.
			if (elapsed > GameState.minLoadingTime && assetsReady) {
				// Reaching here means getProgress got the bar to 1, so these gets fetch loaded
				// assets and their filters can now be set.
				assetManager.get("atlas/font.fnt", BitmapFont.class).getRegion().getTexture()
						.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				assetManager.get("atlas/title.png", Texture.class).setFilter(TextureFilter.Linear,
						TextureFilter.Linear);
				AudioManager.bindAssets(assetManager);
				JsonLoader jsonLoader = context.get(JsonLoader.class);
				AssetManager assetRef = context.get(AssetManager.class);
				TextureAtlas playAtlas = assetRef.get("atlas/play.atlas", TextureAtlas.class);
				// Only the first file goes through load; the rest use loadAdditional, the play
				// sprites with the play atlas and the menu sprites with the playmenu atlas.
				jsonLoader.load("sprite/chicken.json", playAtlas);
				jsonLoader.loadAdditional("sprite/chicken_dying.json", playAtlas);
				jsonLoader.loadAdditional("sprite/fan.json", playAtlas);
				jsonLoader.loadAdditional("sprite/entrance.json", playAtlas);
				jsonLoader.loadAdditional("sprite/exit.json", playAtlas);
				jsonLoader.loadAdditional("sprite/powerup_egg.json", playAtlas);
				jsonLoader.loadAdditional("sprite/powerup_speed.json", playAtlas);
				jsonLoader.loadAdditional("sprite/powerup_mass.json", playAtlas);
				jsonLoader.loadAdditional("sprite/wood_broke.json", playAtlas);
				TextureAtlas menuAtlas = assetRef.get("atlas/playmenu.atlas", TextureAtlas.class);
				jsonLoader.loadAdditional("sprite/lose_menu.json", menuAtlas);
				jsonLoader.loadAdditional("sprite/pause_menu.json", menuAtlas);
				jsonLoader.loadAdditional("sprite/win_menu.json", menuAtlas);
				jsonLoader.loadAdditional("sprite/new_egg.json", menuAtlas);
				// Kept after the loads above: MainMenuScreen.setup, for one, reads title.png, the
				// playmenu atlas and chicken.json through the JsonLoader.
				context.initScreens();
				fadeIn(context.mainMenuScreen);
			}
		}
	}

	@Override
	public final void updateScene(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0.36f, 0.36f, 0.36f, 1);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		if (GameState.preloadBackgrounds) {
			// Backgrounds share the minimum time evenly: minLoadingTime 6 with 3 backgrounds gives
			// 2 s each, so elapsed 4.5 shows index 2. The index is clamped because elapsed can pass
			// minLoadingTime.
			int index = (int) (elapsed / (GameState.minLoadingTime / GameState.loadingBackgrounds.length));
			if (index < 0) {
				index = 0;
			}
			if (index >= GameState.loadingBackgrounds.length) {
				index = GameState.loadingBackgrounds.length - 1;
			}

			if (backgroundTextures[index] == null
					&& assetManager
							.isLoaded(GameState.loadingBackgrounds[index])) {
				backgroundTextures[index] = (Texture) assetManager.get(GameState.loadingBackgrounds[index]);
				backgroundTextures[index].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			if (backgroundTextures[index] != null) {
				// Mode 1 draws the texture at native size, centred in the 640-wide layout at y 0;
				// any other mode stretches it over the whole view with blending off.
				if (GameState.loadingBackgroundMode == 1) {
					batch.draw(backgroundTextures[index], (640 - backgroundTextures[index]
							.getWidth()) / 2, 0);
				} else {
					batch.disableBlending();
					batch.draw(backgroundTextures[index], Constants.offsetX, Constants.offsetY, Constants.viewWidth,
                            Constants.viewHeight);
					batch.enableBlending();
				}
			}
		}
		if (progressLeft != null && GameState.showLoadingBar) {
			progressLeft.draw(batch, 107, 240, barWidth, 21);
			// Fill width scales with displayProgress: 0.5 gives 203 px, and anything under 8 px is
			// raised to 8 so the patch's fixed edges still fit.
			float fillWidth = displayProgress * barFillWidth;
			progressRight.draw(batch, 117, 247, fillWidth < 8 ? 8 : fillWidth, 7);
		}
		batch.end();
	}

	@Override
	public final void hide() {
		// Only the loading backgrounds are unloaded; the other assets stay in the manager, where
		// MainMenuScreen and the sprite loads fetch them.
		if (GameState.preloadBackgrounds) {
			for (int i = 0; i < GameState.loadingBackgrounds.length; i++) {
				if (assetManager
						.isLoaded(GameState.loadingBackgrounds[i])) {
					assetManager.unload(GameState.loadingBackgrounds[i]);
				}
			}
		}
		super.hide();
	}
}
