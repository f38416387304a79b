/*
 * Gate for the level-select back button. A press plays sound 12 and returns the base gate's
 * answer, and a toggle fades to the main menu.
 */
package app.screen2;

import app.game.AudioManager;
import app.widget.AlwaysGate;

final class BackButtonListener extends AlwaysGate {

	final LevelGrid grid;

	BackButtonListener(LevelGrid grid) {
		this.grid = grid;
	}

	@Override
	public boolean allowsToggle(Object source) {
		grid.owner.fadeIn(grid.owner.context.mainMenuScreen);
		return true;
	}

	@Override
	public boolean allowsPress(Object source) {
		AudioManager.playSound(12);
		return super.allowsPress(source);
	}
}
