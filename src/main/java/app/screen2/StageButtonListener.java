/*
 * Stage-grid button listener: a press plays sound 12; a toggle logs the index, then either sets
 * GameState.level and fades to worldScreen or asks handleInput to confirm.
 */
package app.screen2;

import com.badlogic.gdx.Gdx;
import app.widget.NeverGate;
import app.game.AudioManager;
import app.game.GameState;
import app.game.MainGame;

final class StageButtonListener extends NeverGate {
	private final int stageIndex;
	final StageSelectPanel panel;

	StageButtonListener(StageSelectPanel panel, int stageIndex) {
		this.panel = panel;
		this.stageIndex = stageIndex;
	}

	@Override
	public final boolean allowsPress(Object event) {
		AudioManager
				.playSound(12);
		return super.allowsPress(event);
	}

	@Override
	public final boolean allowsToggle(Object event) {
		Gdx.app.log("stage button press", new StringBuilder(String.valueOf(stageIndex)).toString());
		// Confirmation is asked only in world 0, for index 3 or higher, while paused and not
		// finished; index 2 always goes straight through.
		if (panel.worldIndex != 0 || stageIndex < 3
				|| GameState.finished
				|| !GameState.paused) {
			GameState.level = stageIndex;
			panel.parent.fadeIn(((MainGame) panel.parent.context).worldScreen);
		} else {
            ((MainGame) panel.parent.context).handleInput(0, new StageConfirmListener(this, stageIndex));
		}
		return true;
	}
}
