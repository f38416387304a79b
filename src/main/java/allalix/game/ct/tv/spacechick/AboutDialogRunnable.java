/*
 * Shows an about dialog listing the game's details, with one confirm button that only dismisses
 * it.
 */
package allalix.game.ct.tv.spacechick;

import android.app.AlertDialog;

final class AboutDialogRunnable implements Runnable {
		final ActivityListener owner;

		AboutDialogRunnable(ActivityListener owner){
			this.owner = owner;
		}

		@Override
		public final void run() {
			// The dialog is built against the owning activity, which is why it is posted through
			// runOnUiThread.
			AlertDialog.Builder ad = new AlertDialog.Builder(owner.activity);
			ad.setMessage("名称:鸡在囧途\n游戏类型:益智\n发行商:示例游戏工作室\n"
							+"客服电话:000-00000000\n版本号:1.0\n"
							+"免责声明:本游戏的版权归示例游戏工作室所有,"
							+"游戏中的文字,图片等内容均为游戏版权所有者的个人态度或立场,"
							+"中国电信对此不承担任何法律责任.");
			ad.setTitle("关于");
			ad.setPositiveButton("确认",new AboutOkListener(this));
			
			AlertDialog al =ad.create();
			
			al.show();
		}
    }
