package app.screen2;

import app.widget.NeverGate;
import app.game.AudioManager;

final class ChooseStageListener extends NeverGate {
	final MainMenuScreen screen;

	ChooseStageListener(MainMenuScreen screen) {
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
		// Uses the same preference key as the achievement button with a different value, then
		// fades to worldSelectScreen.
		screen.context.putPreference("game beign button", "goto choose stage");
		screen.fadeIn(screen.context.worldSelectScreen);
		return true;
	}
}
