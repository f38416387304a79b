/*
 * Downloads the file at the first URL on a background thread into the app's files directory as
 * egametmp.apk, then on the main thread hands it to the package installer or shows an error
 * dialog. onPreExecute shows the shared progress dialog. doInBackground publishes the content
 * length once and then each chunk size, and onProgressUpdate turns these into the dialog's max and
 * progress. onPostExecute dismisses the dialog. All shared state lives in static fields of Fee:
 * the activity, the isAlive flag, the dialog and the temp path.
 */
package com.branovex.tvfee;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadUpdate extends AsyncTask<String, Integer, Boolean>
{
  protected Boolean doInBackground(String[] urls)
  {
    String url = urls[0];
    // A malformed URL or an I/O failure during the copy ends the task with false, which makes
    // onPostExecute show the error dialog.
    if (URLUtil.isNetworkUrl(url))
      try
      {
        HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
        if (connection != null)
        {
          connection.setConnectTimeout(20000);
          connection.setReadTimeout(20000);
          connection.connect();
          int contentLength = connection.getContentLength();
          // Progress values are pairs of a kind and a number: kind 1 carries the total length for
          // the dialog's max.
          publishProgress(new Integer[] { Integer.valueOf(1), Integer.valueOf(contentLength) });
          InputStream inputStream = connection.getInputStream();
          if (inputStream == null)
          {
            return Boolean.valueOf(false);
          }
          BufferedInputStream bufferedInput = new BufferedInputStream(inputStream, 51200);
          // mode 1 is MODE_WORLD_READABLE
          FileOutputStream fileOutput = Fee.activity.openFileOutput("egametmp.apk", 1);
          BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput, 51200);
          byte[] buffer = new byte[32768];
          // The loop copies chunks of up to 32768 bytes until read returns no more data, and stops
          // early once Fee.isAlive turns false, keeping what was already written.
          do
          {
            int read = bufferedInput.read(buffer);
            if (read <= 0)
              break;
            bufferedOutput.write(buffer, 0, read);
            // Kind 2 carries this chunk's byte count; onProgressUpdate adds it to the current
            // progress.
            publishProgress(new Integer[] { Integer.valueOf(2), Integer.valueOf(read) });
          }
          while (Fee.isAlive);
          bufferedOutput.flush();
          try
          {
            if (inputStream != null)
              inputStream.close();
            if (fileOutput != null)
              fileOutput.close();
            bufferedOutput.close();
            bufferedInput.close();
            if (connection != null)
              connection.disconnect();
          }
          catch (Exception e)
          {
            Log.e("getDataSource", "error: " + e.getMessage(), e);
          }
        }
      }
      catch (MalformedURLException e)
      {
        e.printStackTrace();
        return Boolean.valueOf(false);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return Boolean.valueOf(false);
      }
    return Boolean.valueOf(true);
  }

  protected void onCancelled()
  {
    super.onCancelled();
  }

  protected void onPostExecute(Boolean success)
  {
    super.onPostExecute(success);
    // When the game is no longer alive or its activity is finishing, the result is dropped and the
    // dialog is left as it is.
    if ((Fee.isAlive) && (!Fee.activity.isFinishing()))
    {
      Fee.updateProgressDialog.dismiss();
      if (success.booleanValue())
      {
        Intent intent = new Intent("android.intent.action.VIEW");
        // Fee.tempfilepath must name the same directory that openFileOutput wrote to, ending in a
        // separator, or the installer gets a path with no file.
        Uri uri = Uri.parse("file://" + Fee.tempfilepath + "egametmp.apk");
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        Fee.activity.startActivity(intent);
      }
      else
      {
        new AlertDialog.Builder(Fee.activity).setTitle("下载出错").setMessage("下载更新出错,请检查网络并重新更新").setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
          }
        }).show();
      }
    }
  }

  protected void onPreExecute()
  {
    Fee.updateProgressDialog.show();
  }

  protected void onProgressUpdate(Integer[] values)
  {
    super.onProgressUpdate(values);
    if (values[0].intValue() == 1)
      Fee.updateProgressDialog.setMax(values[1].intValue());
    // Any kind other than 2 returns here, so a kind-1 update only sets the max.
    while (values[0].intValue() != 2)
      return;
    // Progress accumulates: chunks of 32768 and 1000 bytes leave the bar at 33768.
    Fee.updateProgressDialog.setProgress(values[1].intValue() + Fee.updateProgressDialog.getProgress());
  }
}
