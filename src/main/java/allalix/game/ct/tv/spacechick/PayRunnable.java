/*
 * Runs a purchase request on the UI thread. It first parks the callback on the activity, where
 * MainActivity.onActivityResult can answer it. For level 0 it then calls the fee library's pay,
 * and any other level is answered at once.
 */
package allalix.game.ct.tv.spacechick;

import app.util.ConfirmCallback;

import com.branovex.tvfee.Fee;

final class PayRunnable implements Runnable {
		final ActivityListener owner;
		private final int level;

		private final ConfirmCallback callback;
		PayRunnable(ActivityListener owner, int level, ConfirmCallback callback){
			this.owner = owner;
			this.level = level; 
			this.callback = callback;
		}

		@Override
		public final void run() {
			MainActivity ctx = owner.activity;
			// This must happen before paying, because the result handler reads the callback from
			// the activity, not from this runnable.
			ctx.payCallback = callback;
            switch(level){
                case 0:{   // start
                    Fee.pay(ctx, "YOUR_GAME_ID", "鸡在囧途", "YOUR_CHARGE_ID", "5", "YOUR_CHARGE_CODE",
                    		MainActivity.payDescriptions[level], "");
                    break;
                }
                default:{
                	// every other item is granted without charging
                	callback.onResult(true);
                }
            }
		}
    }
