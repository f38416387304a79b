/*
 * Key handler for the level-select screen. Releasing Back or Escape fades to the main menu, and
 * keyUp returns true for every key, so each release counts as handled.
 */
package app.screen2;

import app.widget.WidgetStage;
import com.badlogic.gdx.Input;

final class LevelSelectInput extends WidgetStage {
	final LevelSelectScreen screen;
	
	LevelSelectInput(LevelSelectScreen screen, com.badlogic.gdx.graphics.OrthographicCamera camera) {
		super(camera);
		this.screen = screen;
	}
	
	@Override
	public boolean keyUp(int keyCode) {
		switch (keyCode) {
		case Input.Keys.BACK:   // back key
		case Input.Keys.ESCAPE: // escape key
			screen.fadeIn(screen.context.mainMenuScreen);
			break;
		}
		return true;
	}
}
