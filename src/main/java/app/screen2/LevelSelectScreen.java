/*
 * Level-select screen that owns a LevelGrid for layout and selection, a renderer that draws it,
 * and a key handler holding the grid's buttons. show clears the selection and recounts unlocked
 * achievements before fading in, and onFadeOut hands input to the key handler.
 */
package app.screen2;

import app.game.GameState;
import app.game.MainGame;
import app.screen.FadeScreen;
import app.widget.WidgetStage;

import com.badlogic.gdx.Gdx;

public final class LevelSelectScreen extends FadeScreen<MainGame> {
	private LevelSelectRenderer renderer;
	private LevelGrid levelGrid;
	private WidgetStage inputAdapter;
	
	public LevelSelectScreen(MainGame game) {
		super(game);
	}
	
	@Override
	public void setup() {
		levelGrid = new LevelGrid(this, this);
		renderer = new LevelSelectRenderer(this, this);
		inputAdapter = new LevelSelectInput(this, camera);
		inputAdapter.addActor(levelGrid.getStage());
	}
	
	@Override
	public void show() {
		levelGrid.selectedIndex = -1;
		levelGrid.unlockedCount = GameState.countAchievements();
		super.show();
	}
	
	@Override
	public void onFadeOut() {
		Gdx.input.setInputProcessor(inputAdapter);
	}

	@Override
	public void update(float deltaTime) {
		levelGrid.update(deltaTime);
		inputAdapter.update(deltaTime);
	}

	@Override
	public void updateScene(float deltaTime) {
		renderer.render(levelGrid, deltaTime);
	}
}
