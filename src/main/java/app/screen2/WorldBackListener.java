package app.screen2;

import app.widget.NeverGate;
import app.game.AudioManager;

final class WorldBackListener extends NeverGate {
	final WorldSelectScreen2 screen;

	WorldBackListener(WorldSelectScreen2 worldSelectScreen2) {
		screen = worldSelectScreen2;
	}

	@Override
	public final boolean allowsPress(Object event) {
		AudioManager
				.playSound(12);
		return super.allowsPress(event);
	}

	@Override
	public final boolean allowsToggle(Object event) {
		screen.game.exitToMenu();
		// Always returns false, unlike the stage panel's back listener. The exit to the menu
		// happens either way.
		return false;
	}
}
