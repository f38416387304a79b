package app.level;

import app.game.AudioManager;
import app.events.GameEvents;
import com.badlogic.gdx.Gdx;
import app.event.Event;
import app.widget.NeverGate;

/**
 * Handles the right button.
 * 
 */
final class ResultRefreshListener extends NeverGate {
    final ResultMenu owner;

    ResultRefreshListener(final ResultMenu menu) {
	this.owner = menu;
    }

    @Override
    public final boolean allowsPress(final Object source) {

	// Clicks on press but leaves the press decision to NeverGate.
	AudioManager.playSound(12);

	return super.allowsPress(source);
    }

    @Override
    public final boolean allowsToggle(final Object source) {

	// Toggle dispatches BACK, logs the refresh click, and is always allowed.
	this.owner.dispatch(Event.obtain(GameEvents.BACK));

	Gdx.app.debug("Button Click", "_btn_refresh");

	return true;
    }
}
