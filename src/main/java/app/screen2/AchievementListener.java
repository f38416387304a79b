/*
 * Main-menu achievement button listener: a press plays sound 12 and defers to NeverGate; a toggle
 * stores a preference value, then fades to levelSelectScreen.
 */
package app.screen2;

import app.widget.NeverGate;
import app.game.AudioManager;

final class AchievementListener extends NeverGate {
	final MainMenuScreen screen;

	AchievementListener(MainMenuScreen screen) {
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
		screen.context.putPreference("game beign button", "goto achievement stage");
		screen.fadeIn(screen.context.levelSelectScreen);
		return true;
	}
}
