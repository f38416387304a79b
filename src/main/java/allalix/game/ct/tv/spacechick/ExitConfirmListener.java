/*
 * Handles the exit dialog's yes button by asking the libGDX application to exit, which shuts the
 * game down.
 */
package allalix.game.ct.tv.spacechick;

import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;

    final class ExitConfirmListener implements DialogInterface.OnClickListener{
		final ExitDialogRunnable exitDialog;

		ExitConfirmListener(ExitDialogRunnable exitDialog){
            this.exitDialog = exitDialog;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			Gdx.app.exit();
		}
	}
