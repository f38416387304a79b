/*
 * Opens a fixed games page in the stock browser, naming its activity explicitly instead of letting
 * the system choose a handler.
 */
package allalix.game.ct.tv.spacechick;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

final class BrowserRunnable implements Runnable {
		final ActivityListener owner;

		BrowserRunnable(ActivityListener owner){
			this.owner=owner;
		}

		@Override
		public final void run() {
			MainActivity ctx =owner.activity;
            // Without an activity there is no context to start the browser from.
            if(null==ctx)return;
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW,
                                 Uri.parse("http://wapgame.189.cn/c/index.html"));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // If no activity has this component name, startActivity throws and the catch only
                // logs it, so the click has no visible effect.
                ComponentName comp = new ComponentName("com.android.browser",
                                           "com.android.browser.BrowserActivity");
                intent.setComponent(comp);
                ctx.startActivity(intent);
            }
            catch(Exception e){
                e.printStackTrace();
            } 
		}
    }
