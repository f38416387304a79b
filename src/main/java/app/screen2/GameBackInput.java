package app.screen2;

import app.event.Event;
import app.events.EventIds;
import app.widget.WidgetStage;

final class GameBackInput extends WidgetStage {
	final GameScreen screen;
	
	GameBackInput(GameScreen screen, com.badlogic.gdx.graphics.g camera) {
		super(camera);
		this.screen = screen;
	}
	
	@Override
	public boolean onKeyUp(int keyCode) {	
		// Every key-up is consumed, handled or not. Back and escape post BACK_PRESSED through the
		// level camera.
		switch(keyCode) {
		case 4:   // back key
		case 131: // escape key
			screen.level.camera.dispatch(Event.obtain(EventIds.BACK_PRESSED));
			break;
		}
		return true;
	}
}
