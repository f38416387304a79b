/*
 * Stage-panel back button listener: a press plays sound 12; a toggle switches the parent screen to
 * its world menu, then defers to NeverGate.
 */
package app.screen2;

import app.widget.NeverGate;
import app.game.AudioManager;

final class BackListener extends NeverGate {
	final StageSelectPanel panel;

	BackListener(StageSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final boolean allowsPress(Object event) {
		AudioManager
				.playSound(12);
		return super.allowsPress(event);
	}

	@Override
	public final boolean allowsToggle(Object event) {
		panel.parent.showWorldMenu();
		return super.allowsToggle(event);
	}
}
