/*
 * Gate for one level button. Each press plays sound 12, stores this button's index as the grid's
 * selection, and is always allowed.
 */
package app.screen2;

import app.game.AudioManager;
import app.widget.AlwaysGate;

final class LevelButtonListener extends AlwaysGate {
	final LevelGrid grid;
	private final int levelIndex;
	
	LevelButtonListener(LevelGrid grid, int levelIndex) {
		this.grid = grid;
		this.levelIndex = levelIndex;
	}
	
	@Override 
	public boolean allowsPress(Object source) {
		AudioManager.playSound(12);
		grid.selectedIndex = levelIndex;
		return true;
	}
		
}
