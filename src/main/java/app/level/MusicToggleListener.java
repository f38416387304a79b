/*
 * Gate for the music button. Each release advances AudioManager's mode, which
 * MusicButtonPanel.draw uses to pick its icon, and always returns true.
 */
package app.level;

import app.game.AudioManager;
import app.widget.AlwaysGate;

/**
 *Handles the gate for the music button.
 *
 */
final class MusicToggleListener extends AlwaysGate {
    final MusicButtonPanel owner;

    MusicToggleListener(final MusicButtonPanel panel) {
		this.owner = panel;
	}

	@Override
	public final boolean allowsRelease() {
		AudioManager.nextMode();
		
		return true;
	}
}
