/*
 * Starts an external payment activity for an in-game purchase and, when that activity cannot be
 * found, prepares a download of its client instead. Both pay overloads run the same steps, the
 * second adding a serialStr extra: a one-second sleep, a throttle against PAY_TIME, storing the
 * caller's activity in a static field, then launching an explicit intent whose extras carry the
 * purchase details. The result comes back through the caller's onActivityResult with request code
 * 0. On ActivityNotFoundException, tempfilepath and updateProgressDialog are set before
 * DownloadUpdate is started, and any other exception is only printed.
 */
package com.branovex.tvfee;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

public class Fee
{
  public static final int BUFFER_SIZE = 51200;
  static Activity activity;
  /**
   * Epoch milliseconds of the last pay call that got past the throttle; starting at 0 lets the
   * first call through.
   */
  private static long PAY_TIME = 0L;
  private static final String tempfile = "egametmp.apk";
  static String tempfilepath;
  static ProgressDialog updateProgressDialog;
  private Button bt1;
  private Context context;
  static boolean isAlive = true;
  private String updateFile = "";

  public static void pay(Activity activity, String gameId, String gameName, String toolId, String price, String cpCode, String desc)
  {
    try
    {
      Thread.sleep(1000L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    long now = System.currentTimeMillis();
    // Drops a call that starts less than 1000 ms after the last accepted one, e.g. PAY_TIME 5000
    // and now 5600 give 600, so the method returns without launching anything.
    if (now - PAY_TIME < 1000L)
      return;
    PAY_TIME = now;
    Fee.activity = activity;
    // An explicit component sends the intent only to that package and class; if it is not
    // installed, startActivityForResult throws ActivityNotFoundException.
    ComponentName componentName = new ComponentName("com.branovex.tv", "com.branovex.tv.app.fee.EgameFee");
    Intent intent = new Intent();
    intent.setComponent(componentName);
    intent.setAction("android.intent.action.VIEW");
    intent.putExtra("gameId", gameId);
    intent.putExtra("gameName", gameName);
    intent.putExtra("toolId", toolId);
    intent.putExtra("price", price);
    intent.putExtra("cpCode", cpCode);
    intent.putExtra("desc", desc);
    try
    {
      activity.startActivityForResult(intent, 0);
    }
    catch (ActivityNotFoundException e)
    {
      // payment client is missing: download and install it
      tempfilepath = "/data/data/" + activity.getPackageName() + "/files/";
      // tempfilepath now names the app's private files directory, ending in a slash; the dialog
      // below is configured but not shown in this method.
      updateProgressDialog = new ProgressDialog(activity)
      {
        // Reports only the D-pad up key as handled.
        public boolean onKeyDown(int keyCode, KeyEvent event)
        {
          return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP;
        }
      };
      updateProgressDialog.setTitle("爱游戏电视客户端下载");
      // Style 1 is the horizontal bar, read as a 0 to 100 percentage given setMax(100);
      // setCancelable(false) keeps back from dismissing it.
      updateProgressDialog.setProgressStyle(1);
      updateProgressDialog.setMax(100);
      updateProgressDialog.setCancelable(false);
      // The fee.download.url system property, when set, replaces the built-in download address.
      new DownloadUpdate().execute(new String[] { System.getProperty("fee.download.url", "http://203.0.113.9/a/1347418608004/EgameForTV_13.apk") });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Same flow as the other overload, with serialStr added as one more extra.
   */
  public static void pay(Activity activity, String gameId, String gameName, String toolId, String price, String cpCode, String desc, String serialStr)
  {
    try
    {
      Thread.sleep(1000L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    long now = System.currentTimeMillis();
    if (now - PAY_TIME < 1000L)
      return;
    PAY_TIME = now;
    Fee.activity = activity;
    ComponentName componentName = new ComponentName("com.branovex.tv", "com.branovex.tv.app.fee.EgameFee");
    Intent intent = new Intent();
    intent.setComponent(componentName);
    intent.setAction("android.intent.action.VIEW");
    intent.putExtra("gameId", gameId);
    intent.putExtra("gameName", gameName);
    intent.putExtra("toolId", toolId);
    intent.putExtra("price", price);
    intent.putExtra("cpCode", cpCode);
    intent.putExtra("desc", desc);
    intent.putExtra("serialStr", serialStr);
    try
    {
      activity.startActivityForResult(intent, 0);
    }
    catch (ActivityNotFoundException e)
    {
      // payment client is missing: download and install it
      tempfilepath = "/data/data/" + activity.getPackageName() + "/files/";
      updateProgressDialog = new ProgressDialog(activity)
      {
        public boolean onKeyDown(int keyCode, KeyEvent event)
        {
          return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP;
        }
      };
      updateProgressDialog.setTitle("爱游戏电视客户端下载");
      updateProgressDialog.setProgressStyle(1);
      updateProgressDialog.setMax(100);
      updateProgressDialog.setCancelable(false);
      new DownloadUpdate().execute(new String[] { System.getProperty("fee.download.url", "http://203.0.113.9/a/1347418608004/EgameForTV_13.apk") });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
