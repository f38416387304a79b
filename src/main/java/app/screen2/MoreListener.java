package app.screen2;

import app.widget.NeverGate;
import app.game.AudioManager;

final class MoreListener extends NeverGate {
	final MainMenuScreen screen;

	MoreListener(MainMenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean allowsPress(Object event) {
		AudioManager
				.playSound(12);
		return super.allowsPress(event);
	}

	@Override
	public final boolean allowsToggle(Object event) {
		// Toggling calls showMoreGames on the game object. It changes no screen and writes no preference.
		screen.context.showMoreGames();
		return true;
	}
}
