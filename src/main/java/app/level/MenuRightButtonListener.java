package app.level;

import app.game.AudioManager;
import app.events.GameEvents;
import app.event.Event;
import app.widget.NeverGate;

/**
 * Handles the right button
 * 
 */
final class MenuRightButtonListener extends NeverGate {
    final GameMenuScreen owner;

    MenuRightButtonListener(final GameMenuScreen screen) {
	this.owner = screen;
    }

    @Override
    public final boolean allowsPress(final Object source) {
	// Clicks on press but leaves the press decision to NeverGate.
	AudioManager.playSound(12);

	return super.allowsPress(source);
    }

    @Override
    public final boolean allowsToggle(final Object source) {
	// Toggle always succeeds after dispatching BACK from this menu.
	this.owner.dispatch(Event.obtain(GameEvents.BACK));

	return true;
    }
}
