/*
 * Draws one frame of a level in this order: background, play and arrange views, egg HUD, the lose,
 * win and pause menus, the music button and an overlay, then optionally Box2D debug shapes. init
 * builds the sub-renderers and fetches shared assets. loadBackground must have set the background
 * before render draws it.
 */
package game.render;

import app.game.GameState;
import app.level.Level;
import app.level.MusicButtonPanel;
import app.screen.BaseScreen;
import app.screen2.GameScreen;
import app.util.Constants;
import app.view.ArrangeRenderer;
import app.view.EggHud;
import app.view.LoseMenuRenderer;
import app.view.PauseMenuRenderer;
import app.view.PlayRenderer;
import app.view.WinMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

public final class WorldRenderer extends BaseScreen<Level, GameScreen> {
	private TextureRegion background;
	private PlayRenderer playRenderer;
	private ArrangeRenderer arrangeRenderer;
	private EggHud eggHud;
	private LoseMenuRenderer loseMenu;
	private WinMenu winMenu;
	private PauseMenuRenderer pauseMenu;
	private Texture overlayTexture;
	private MusicButtonPanel musicButton;
	
	private Box2DDebugRenderer debugRenderer;

	public WorldRenderer(GameScreen screen) {
		super(screen);
	}
	
	@Override
	public void init() {
		playRenderer = new PlayRenderer(this);
		arrangeRenderer = new ArrangeRenderer(this);
		eggHud = new EggHud(this);
		loseMenu = new LoseMenuRenderer(this);
		winMenu = new WinMenu(this);
		pauseMenu = new PauseMenuRenderer(this);
		overlayTexture = screen.context.get(AssetManager.class).get(Constants.OVERLAY_TEXTURE, Texture.class);
		debugRenderer = new Box2DDebugRenderer(true, true, true, true, true, true);
		musicButton = screen.context.get(MusicButtonPanel.class);
	}
	
	
	public void loadBackground(Object... args) {
		// args[0] must be an Integer world index counting from 0. Index 0 loads
		// "background/world1_1_s.png", and the region is its 640x480 top-left corner.
		int index = ((Integer)args[0]).intValue();
		String bg_name = "background/world" + (index + 1) + "_1_s.png";
		background = new TextureRegion(screen.context.loadTexture(bg_name), 0, 0, 640, 480);
	}
	
	/**
	 * Layers draw in call order, so later ones cover earlier ones. The full-screen overlay comes
	 * last, over the music button.
	 */
	public void render(Level level) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.setProjectionMatrix(screen.camera.combined);
		batch.begin();
		batch.disableBlending();
		batch.draw(background, 
				Constants.offsetX, Constants.offsetY, 
				Constants.viewWidth, Constants.viewHeight);
		batch.enableBlending();
		
		playRenderer.render(level);
		arrangeRenderer.render(level);
		eggHud.draw(level);
		
		loseMenu.render(level);
		winMenu.draw(level);
		pauseMenu.render(level);
		
		musicButton.draw();
		
		// full-screen overlay, faded by the level's alpha
		float alpha = level.getFadeAlpha(); 
		// At alpha 0 nothing is drawn, and the batch colour stays white.
		if(alpha != 0f) {
			batch.setColor(1f, 1f, 1f, alpha);
			batch.draw(overlayTexture, 
					Constants.offsetX, Constants.offsetY, 
					Constants.viewWidth, Constants.viewHeight);
			batch.setColor(1f, 1f, 1f, 1f);
		}
		
		batch.end();	
		
		// Box2D works in metres at 1/30 of a pixel, so the camera matrix is scaled by 30 to draw
		// in the same space, and cpy leaves the camera's own matrix unchanged. This runs after
		// batch.end, so the batch is no longer drawing.
		if(GameState.debugDraw)
			debugRenderer.render(level.getWorld(), 
				screen.camera.combined.cpy().scl(30f));
	}
}
