package app.screen2;

import app.event.Event;
import app.events.GameEvents;
import app.widget.WidgetStage;
import com.badlogic.gdx.Input;

final class GameBackInput extends WidgetStage {
	final GameScreen screen;
	
	GameBackInput(GameScreen screen, com.badlogic.gdx.graphics.OrthographicCamera camera) {
		super(camera);
		this.screen = screen;
	}
	
	@Override
	public boolean keyUp(int keyCode) {	
		// Every key-up is consumed, handled or not. Back and escape post PAUSE through the
		// level's HUD.
		switch(keyCode) {
		case Input.Keys.BACK:   // back key
		case Input.Keys.ESCAPE: // escape key
			screen.level.playHud.dispatch(Event.obtain(GameEvents.PAUSE));
			break;
		}
		return true;
	}
}
