package app.screen2;

import app.screen.FadeScreen;
import app.game.AudioManager;
import app.game.GameState;
import app.game.MainGame;
import app.util.Constants;
import app.util.JsonLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Queues every game asset on setup and drives the loader each frame. It draws a progress bar, plus
 * optional backgrounds, until both the minimum time and the displayed bar are done.
 */
public final class LoadingScreen extends FadeScreen<MainGame> {
	/**
	 * These match the 426 px bar frame and the 406 px maximum fill drawn in updateScene.
	 */
	protected final int barWidth = 426;
	protected final int barFillWidth = 406;
	protected AssetManager assets2;
	protected float elapsed;
	protected Texture[] backgroundTextures;
	protected float targetProgress;
	protected float displayProgress;
	protected com.badlogic.gdx.graphics.g2d.e progressLeft;
	protected com.badlogic.gdx.graphics.g2d.e progressRight;
	protected boolean assetsReady;

	public LoadingScreen(MainGame parent) {
		super(parent);
	}

	@Override
	public final void setup() {
		assets2 = ((MainGame) screen).get(AssetManager.class);
		elapsed = 0;
		if (GameState.preloadBackgrounds) {
			// The array is only allocated when preloading. updateScene and stop touch it only
			// under the same flag.
			backgroundTextures = new Texture[GameState.labels.length];
			for (int i = 0; i < GameState.labels.length; i++) {
				assets2.b(GameState.labels[i], Texture.class);
			}
		}
		assets2.b("atlas/progress-bar.atlas", TextureAtlas.class);
		assets2.b(Constants.firstTexturePath, Texture.class);
		assets2.b(Constants.secondTexturePath, Texture.class);
		assets2.b("atlas/font.fnt", BitmapFont.class);
		assets2.b("atlas/title.png", Texture.class);
		assets2.b("atlas/choosestage.atlas", TextureAtlas.class);
		assets2.b("atlas/play.atlas", TextureAtlas.class);
		assets2.b("atlas/playmenu.atlas", TextureAtlas.class);
		assets2.b("atlas/achievements.atlas", TextureAtlas.class);
		AudioManager.queueAssets(assets2);
	}

	@Override
	public final void fadeOut() {
		assetsReady = false;
		displayProgress = 0;
		targetProgress = 0;
	}

	@Override
	public final void onFadeOut() {
	}

	@Override
	public final void update(float progress) {
		// Once both exit conditions hold, later frames skip this body, so the asset binding and
		// screen switch below run once.
		if (!(elapsed > GameState.volume)
				|| !assetsReady) {
			elapsed += progress;
			assets2.a();
			targetProgress = assets2.c();
			// Checked before the increment below, so assetsReady turns true one frame after the
			// shown bar reaches 1.
			if (displayProgress >= 1.0f && !assetsReady) {
				assetsReady = true;
			}
			if (displayProgress < targetProgress) {
				// The shown bar climbs 0.02 per frame toward the loader's progress. Even an
				// instant load takes at least 50 frames to fill.
				displayProgress += 0.02f;
				if (displayProgress > 1.0f) {
					displayProgress = 1.0f;
				}
			}
			// The bar pieces are built once, as soon as their atlas finishes loading. Until then
			// no bar is drawn.
			if (progressLeft == null && GameState.musicEnabled && assets2.c("atlas/progress-bar.atlas")) {
				TextureAtlas atlas = (TextureAtlas) assets2
						.a("atlas/progress-bar.atlas",
								TextureAtlas.class);

				com.badlogic.gdx.graphics.g2d.i region = atlas.a("progress-bar", 1);
				progressLeft = new com.badlogic.gdx.graphics.g2d.e(region, 20, 20);
				region = atlas.a("progress-bar", 2);
				progressRight = new com.badlogic.gdx.graphics.g2d.e(region, 8, 8);
			}
			// Leave once the minimum loading time has passed and the bar is full.
			if (elapsed > GameState.volume && assetsReady) {
				// Linear filtering is applied only after loading completes, because the font and
				// title texture are fetched here.
				assets2.a("atlas/font.fnt", BitmapFont.class).b().a()
						.a(TextureFilter.Linear, TextureFilter.Linear);
				assets2.a("atlas/title.png", Texture.class).a(TextureFilter.Linear,
						TextureFilter.Linear);
				AudioManager.bindAssets(assets2);
				JsonLoader jsonLoader = ((MainGame) screen).get(JsonLoader.class);
				AssetManager assetRef = ((MainGame) screen).get(AssetManager.class);
				TextureAtlas playAtlas = (TextureAtlas) assetRef.a("atlas/play.atlas", TextureAtlas.class);
				// Sprite definitions are loaded only now, after play.atlas and playmenu.atlas are
				// available. Everything after the first load call is added with loadAdditional.
				jsonLoader.load("sprite/chicken.json", playAtlas);
				jsonLoader.loadAdditional("sprite/chicken_dying.json", playAtlas);
				jsonLoader.loadAdditional("sprite/fan.json", playAtlas);
				jsonLoader.loadAdditional("sprite/entrance.json", playAtlas);
				jsonLoader.loadAdditional("sprite/exit.json", playAtlas);
				jsonLoader.loadAdditional("sprite/powerup_egg.json", playAtlas);
				jsonLoader.loadAdditional("sprite/powerup_speed.json", playAtlas);
				jsonLoader.loadAdditional("sprite/powerup_mass.json", playAtlas);
				jsonLoader.loadAdditional("sprite/wood_broke.json", playAtlas);
				TextureAtlas menuAtlas = (TextureAtlas) assetRef.a("atlas/playmenu.atlas", TextureAtlas.class);
				jsonLoader.loadAdditional("sprite/lose_menu.json", menuAtlas);
				jsonLoader.loadAdditional("sprite/pause_menu.json", menuAtlas);
				jsonLoader.loadAdditional("sprite/win_menu.json", menuAtlas);
				jsonLoader.loadAdditional("sprite/new_egg.json", menuAtlas);
				screen.initScreens();
				fadeIn(((MainGame) screen).levelScreen);
			}
		}
	}

	@Override
	public final void updateScene(float delta) {
		Gdx.g.glClear(16384);
		Gdx.g.glClearColor(0.36f, 0.36f, 0.36f, 1);
		batch.a(assets.f);
		batch.a();
		if (GameState.preloadBackgrounds) {
			// Backgrounds share the minimum time evenly: GameState.volume 6 with 3 labels gives 2
			// s each, so elapsed 4.5 shows index 2. The index is clamped because elapsed can pass
			// volume.
			int progress = (int) (elapsed / (GameState.volume / GameState.labels.length));
			if (progress < 0) {
				progress = 0;
			}
			if (progress >= GameState.labels.length) {
				progress = GameState.labels.length - 1;
			}

			// Each texture is fetched lazily the first frame it is both needed and loaded. Nothing
			// is drawn for that slot before then.
			if (backgroundTextures[progress] == null
					&& assets2
							.c(GameState.labels[progress])) {
				backgroundTextures[progress] = (Texture) assets2.a(GameState.labels[progress]);
				backgroundTextures[progress].a(TextureFilter.Linear, TextureFilter.Linear);
			}
			if (backgroundTextures[progress] != null) {
				if (GameState.selectedIndex == 1) {
					batch.a(backgroundTextures[progress], (640 - backgroundTextures[progress]
							.b()) / 2);
				} else {
					batch.d();
					batch.a(backgroundTextures[progress], Constants.viewportX, Constants.viewportY, Constants.viewportWidth,
                            Constants.viewportHeight);
					batch.e();
				}
			}
		}
		if (progressLeft != null && GameState.musicEnabled) {
			progressLeft.a(batch, 107, 240, 426, 21);
			float fillWidth = displayProgress * 406;
			// The fill never drops below 8 px, the size of its end pieces. At displayProgress 0.5
			// it is 203 px wide.
			progressRight.a(batch, 117, 247, fillWidth < 8 ? 8 : fillWidth, 7);
		}
		batch.b();
	}

	@Override
	public final void stop() {
		// Unloads only the preloaded backgrounds that actually finished loading.
		if (GameState.preloadBackgrounds) {
			for (int i = 0; i < GameState.labels.length; i++) {
				if (assets2
						.c(GameState.labels[i])) {
					assets2.b(GameState.labels[i]);
				}
			}
		}
		super.stop();
	}
}
