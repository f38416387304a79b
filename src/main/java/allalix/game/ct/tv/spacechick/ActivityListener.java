/*
 * Receives the game's menu and payment callbacks and hands each one to the activity's UI thread as
 * a runnable. Depending on the callback, that runnable shows a dialog, opens the browser or starts
 * a purchase.
 */
package allalix.game.ct.tv.spacechick;

import app.util.ConfirmCallback;
import app.common.MenuCallbacks;

final class ActivityListener implements MenuCallbacks {
		final MainActivity activity;

		ActivityListener(MainActivity activity){
			this.activity = activity;
		}

		@Override
		public final void onAboutClicked() {
			activity.runOnUiThread(new AboutDialogRunnable(this));
		}

		@Override
		public final void onExitClicked() {
			activity.runOnUiThread(new ExitDialogRunnable(this));
		}

		@Override
		public final void onMoreGamesClicked() {
			// MainActivity.onCreate sets this flag to false, so the more-games button then does
			// nothing.
			if(app.game.GameState.moreGamesEnabled){
				activity.runOnUiThread(new BrowserRunnable(this));
			}
		}

		@Override
		public final void onPayRequested(int level, ConfirmCallback callback) {
			activity.runOnUiThread(new PayRunnable(this, level, callback));
		}
    }
