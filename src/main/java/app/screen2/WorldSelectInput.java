/*
 * Back or Escape steps out one level. From the stage menu (mode 1) it goes to the world menu, and
 * from the world menu (mode 0) to the main menu, each with sound 12. Any other key is still
 * reported as handled.
 */
package app.screen2;

import app.game.AudioManager;
import app.widget.WidgetStage;
import com.badlogic.gdx.Input;

final class WorldSelectInput extends WidgetStage {
	final WorldSelectScreen screen;
	
	WorldSelectInput(WorldSelectScreen screen, com.badlogic.gdx.graphics.OrthographicCamera camera) {
		super(camera);
		this.screen = screen;
	}
	
	@Override
	public boolean keyUp(int keyCode) {
		switch (keyCode) {
			case Input.Keys.BACK:   // back key
			case Input.Keys.ESCAPE: { // escape key
				if (1 == screen.mode) {
					AudioManager.playSound(12);
					screen.showWorldMenu();
				}
				else if (screen.mode == 0) {
					AudioManager.playSound(12);
					screen.exitToMenu();
				}
				break;
			}
			default:
				break;
		}
		return true;
	}
}
