/*
 * Handles pager page changes: after sound 12 it decides whether the world is locked, then opens
 * its stage menu directly or asks handleInput to confirm.
 */
package app.screen2;

import app.widget.PageListener;
import app.game.AudioManager;
import app.game.GameState;
import app.game.MainGame;

final class WorldSelectListener implements PageListener {
	final WorldSelectPanel panel;

	WorldSelectListener(WorldSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onPageChanged(int index) {
		boolean locked;
		AudioManager
				.playSound(12);
		switch (index) {
		case 0:
			locked = false;
			break;
		case 1:
			// World 1 is locked while its first score is EMPTY_CELL and stage0Unlocked is set;
			// world 2 checks stage1Unlocked; other indices are never locked.
			locked = GameState.scores[1][0] == GameState.EMPTY_CELL && GameState.stage0Unlocked;
			break;
		case 2:
			locked = GameState.scores[2][0] == GameState.EMPTY_CELL && GameState.stage1Unlocked;
			break;
		default:
			locked = false;
			break;
		}
		// Locked worlds open only after the confirmation callback reports success.
		if (locked) {
            ((MainGame) panel.parent.context).handleInput(index, new WorldConfirmListener(this, index));
		} else {
			GameState.stage = index;
			panel.parent.showStageMenu(index);
		}
	}
}
