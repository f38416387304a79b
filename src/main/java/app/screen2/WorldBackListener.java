/*
 * World-pager back button listener: a press plays sound 12; a toggle calls exitToMenu and returns
 * false instead of deferring to NeverGate.
 */
package app.screen2;

import app.widget.NeverGate;
import app.game.AudioManager;

final class WorldBackListener extends NeverGate {
	final WorldSelectPanel panel;

	WorldBackListener(WorldSelectPanel panel) {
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
		panel.parent.exitToMenu();
		return false;
	}
}
