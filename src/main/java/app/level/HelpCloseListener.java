package app.level;

import app.game.AudioManager;
import app.events.GameEvents;
import app.event.Event;
import app.widget.NeverGate;

final class HelpCloseListener extends NeverGate {
    final HelpMenu owner;

    HelpCloseListener(final HelpMenu menu) {
	this.owner = menu;
    }

    @Override
    public final boolean allowsRelease() {

	// Acts on release: clicks, dispatches from the menu, and always allows it.
	AudioManager.playSound(12);

	this.owner.dispatch(Event.obtain(GameEvents.PAUSE));

	return true;
    }
}
