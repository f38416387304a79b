package app.screen2;

import app.game.MainGame;
import app.widget.WidgetStage;

final class LevelSelectInput extends WidgetStage {
	final LevelSelectScreen screen;
	
	LevelSelectInput(LevelSelectScreen screen, com.badlogic.gdx.graphics.g camera) {
		super(camera);
		this.screen = screen;
	}
	
	@Override
	public boolean onKeyUp(int keyCode) {
		// Back and escape go to the same screen as the on-screen back button. Every key-up is
		// consumed.
		switch (keyCode) {
		case 4:   // back key
		case 131: // escape key
			screen.fadeIn(((MainGame)screen.screen).levelScreen);
			break;
		}
		return true;
	}
}
