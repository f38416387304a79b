/*
 * Confirmation callback for a stage: true sets the level, fades to worldScreen, marks
 * GameState.finished and saves progress; false does nothing.
 */
package app.screen2;

import app.util.ConfirmCallback;
import app.game.GameState;
import app.game.MainGame;

final class StageConfirmListener implements ConfirmCallback {
	final StageButtonListener listener;
	private final int stageIndex;

	StageConfirmListener(StageButtonListener stageButtonListener, int stageIndex) {
		listener = stageButtonListener;
		this.stageIndex = stageIndex;
	}

	@Override
	public final void onResult(boolean result) {
		if (result) {
			GameState.level = stageIndex;
			listener.panel.parent.fadeIn(((MainGame) listener.panel.parent.context).worldScreen);
			// With finished set, later StageButtonListener toggles skip the confirmation.
			GameState.finished = true;
			GameState.saveProgress();
		}
	}
}
