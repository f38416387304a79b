/*
 * Confirmation callback for a locked world: true selects it, writes ZERO_CELL into the score cell
 * WorldSelectListener compares with EMPTY_CELL, shows its stage menu and saves.
 */
package app.screen2;

import app.util.ConfirmCallback;
import app.game.GameState;

final class WorldConfirmListener implements ConfirmCallback {
	final WorldSelectListener listener;
	private final int worldIndex;

	WorldConfirmListener(WorldSelectListener worldSelectListener, int worldIndex) {
		listener = worldSelectListener;
		this.worldIndex = worldIndex;
	}

	@Override
	public final void onResult(boolean result) {
		if (result) {
			GameState.stage = worldIndex;
			GameState.scores[worldIndex][0] = GameState.ZERO_CELL;
			listener.panel.parent.showStageMenu(worldIndex);
			GameState.saveProgress();
		}
	}
}
