/*
 * Two-mode selection screen. Mode 0 shows the world menu over the first world's background, and
 * mode 1 shows one world's stage menu over that world's background. mode decides what update lays
 * out, what updateScene draws and which panel the key handler holds. showWorldMenu and
 * showStageMenu switch modes; each rebuilds the handler's actors around the shared music button
 * and installs the handler as input processor.
 */
package app.screen2;

import app.game.AudioManager;
import app.game.GameState;
import app.game.MainGame;
import app.level.MusicButtonPanel;
import app.screen.FadeScreen;
import app.util.Constants;
import app.widget.WidgetStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public final class WorldSelectScreen extends FadeScreen<MainGame> {
	private WorldSelectPanel worldMenu;
	private StageSelectPanel stageMenu;
	private WidgetStage inputAdapter;
	private Array<TextureRegion> worldBackgrounds;
	private MusicButtonPanel hud;
	
	int mode; // 0: world menu, 1: stage menu

	public WorldSelectScreen(MainGame game) {
		super(game);
	}
	
	@Override
	public void setup() {
		AssetManager assets = context.get(AssetManager.class);
		worldBackgrounds = new Array<TextureRegion>(3);
		// Backgrounds are queued and then loaded by finishLoading, which blocks until they are
		// done, so the get calls below find them. The capacity of 3 is only a starting size.
		for(int i = 0; i < GameState.STAGE_COUNT; i++) {
			String filename = "background/world" + (i+1) + "_0_s.png";
			assets.load(filename, Texture.class);
		}
		assets.finishLoading();
		
		for(int i = 0; i < GameState.STAGE_COUNT; i++) {
			Texture texture = (Texture) assets.get(
				"background/world" + (i+1) + "_0_s.png");
			// Each region is the 640x480 top-left part of its texture, and index i holds world
			// i+1.
			worldBackgrounds.add(new TextureRegion(texture, 640, 480));
		}
		
		mode = 0;
		TextureAtlas atlas = (TextureAtlas)assets.get("atlas/choosestage.atlas");
		worldMenu = new WorldSelectPanel(this, atlas);
		stageMenu = new StageSelectPanel(this, atlas);
		hud = context.get(MusicButtonPanel.class);
		
		inputAdapter = new WorldSelectInput(this, this.camera);
		inputAdapter.addActor(hud.getMusicButton()).addActor(worldMenu.stage);
	}
	
	@Override
	public void onFadeOut() {
		Gdx.input.setInputProcessor(inputAdapter);
	}
	
	@Override
	public void show() {
		AudioManager.playMusic(0);
		super.show();
			
		// Re-entering the screen restores whichever menu was open, with the stage menu reopened on
		// GameState.stage.
		if(mode == 1)
			showStageMenu(GameState.stage);
		else if (mode == 0)
			showWorldMenu();
	}
	
	@Override
	public void update(float dt) {
		switch(mode) {
		case 0:
			worldMenu.layoutBackButton(); 
			break;
		case 1:
			stageMenu.layoutBackButton();
			break;
		}
		
		hud.update(dt);
		inputAdapter.update(dt);
	}

	@Override
	public void updateScene(float dt) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		switch(mode) {
		case 0:
			// The background covers the whole view, so it is drawn without blending. Blending
			// comes back on for the panels above it.
			batch.disableBlending();
			batch.draw(worldBackgrounds.get(0), 
					Constants.offsetX, Constants.offsetY, 
					Constants.viewWidth, Constants.viewHeight);
			batch.enableBlending();
			worldMenu.draw(batch);
			break;
		case 1:
			batch.disableBlending();
			batch.draw(worldBackgrounds.get(stageMenu.worldIndex), 
					Constants.offsetX, Constants.offsetY, 
					Constants.viewWidth, Constants.viewHeight);
			batch.enableBlending();
			stageMenu.draw(batch);
			break;
		}
		
		hud.draw();
		batch.end();
	}
	
	public void exitToMenu() {
		fadeIn(context.mainMenuScreen);
	}
	
	public void showWorldMenu() {
		mode = 0;
		worldMenu.reset(GameState.stage);
		// Clearing first stops the previous panel's buttons from still receiving input.
		inputAdapter.clear();
		inputAdapter.addActor(hud.getMusicButton()).addActor(worldMenu.stage);
		Gdx.input.setInputProcessor(inputAdapter);
	}
	
	public void showStageMenu(int world) {
		mode = 1;
		stageMenu.setWorld(world, GameState.lastUnlockedLevel(world));
		inputAdapter.clear();
		inputAdapter.addActor(hud.getMusicButton()).addActor(stageMenu.stageGroup);
		Gdx.input.setInputProcessor(inputAdapter);
		Gdx.app.log("goto world", world + "");
	}
}
