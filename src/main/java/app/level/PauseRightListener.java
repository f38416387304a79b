/*
 * Gate for the pause menu's right button. Presses play a click sound and keep NeverGate's press
 * result. Toggles send BACK through the PauseMenu, the same event RestartButtonListener sends.
 */
package app.level;

import app.game.AudioManager;
import app.events.GameEvents;
import app.event.Event;
import app.widget.NeverGate;

/**
 * Handles the right button.
 * 
 */
final class PauseRightListener extends NeverGate {
    final PauseMenu owner;

    PauseRightListener(final PauseMenu menu) {
	this.owner = menu;
    }

    @Override
    public final boolean allowsPress(final Object source) {

	AudioManager.playSound(12);

	return super.allowsPress(source);
    }

    @Override
    public final boolean allowsToggle(final Object source) {

	// Toggle always succeeds after dispatching BACK.
	this.owner.dispatch(Event.obtain(GameEvents.BACK));

	return true;
    }
}
