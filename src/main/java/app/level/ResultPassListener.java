/*
 * Gate for the result menu's center button, which joins the touch group only when stage2Unlocked
 * was set at init. Presses play a click sound and keep NeverGate's press result. Toggles go
 * through the ResultMenu's dispatch.
 */
package app.level;

import app.game.AudioManager;
import app.events.GameEvents;
import com.badlogic.gdx.Gdx;
import app.event.Event;
import app.widget.NeverGate;

final class ResultPassListener extends NeverGate {
    final ResultMenu owner;

    ResultPassListener(final ResultMenu menu) {
	this.owner = menu;
    }

    @Override
    public final boolean allowsPress(final Object source) {

	AudioManager.playSound(12);

	return super.allowsPress(source);
    }

    @Override
    public final boolean allowsToggle(final Object source) {

	// Toggle logs the pass click, dispatches CHECK, and is always allowed.
	Gdx.app.debug("Button Click", "_btn_pass");

	this.owner.dispatch(Event.obtain(GameEvents.CHECK));

	return true;
    }
}
