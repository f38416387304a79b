/*
 * Handles the about dialog's confirm button by closing the dialog that was clicked, leaving the
 * game running.
 */
package allalix.game.ct.tv.spacechick;

import android.content.DialogInterface;

final class AboutOkListener implements DialogInterface.OnClickListener{
        final AboutDialogRunnable aboutDialog;
        AboutOkListener(AboutDialogRunnable aboutDialog){
            this.aboutDialog = aboutDialog;
        }

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
