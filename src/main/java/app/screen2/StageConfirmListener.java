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
	public final void onConfirmed(boolean result) {
		// A declined prompt does nothing. On confirm the stage opens and finished is set and
		// saved, so later presses skip the prompt.
		if (result) {
			GameState.level = stageIndex;
			listener.panel.parent.setScreen(((MainGame) listener.panel.parent.screen).worldScreen);
			GameState.finished = true;
			GameState.saveProgress();
		}
	}
}
