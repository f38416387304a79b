/*
 * Shows an exit confirmation dialog in which yes goes to ExitConfirmListener, while no has a null
 * listener and just closes the dialog.
 */
package allalix.game.ct.tv.spacechick;

import android.app.AlertDialog;

final class ExitDialogRunnable implements Runnable{
		final ActivityListener owner;

		ExitDialogRunnable(ActivityListener owner){
			this.owner = owner;
		}

		@Override
		public final void run() {
			new AlertDialog.Builder(owner.activity).setTitle("是否退出游戏?").setPositiveButton("是", new ExitConfirmListener(this)).setNegativeButton("否", null).show();
		}
    }
