/*
 * Demo screen whose buttons call Fee.pay with fixed game, item and price values and which reports
 * the payment outcome in a toast. Each pay call launches the payment activity with request code 0,
 * so the answer arrives in onActivityResult, where the boolean isPay extra picks the message.
 */
package com.branovex.tvfee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Main2Activity extends Activity
{
  Activity activity;
  private Button bt1;
  private Button bt2;
  private Button bt3;
  private Button bt4;
  private Button bt5;

  /**
   * Reads the first line of eth0's sysfs address file and strips the colons; only a 12-character
   * result is kept, prefixed with "eth", e.g. "00:11:22:33:44:55" becomes "eth001122334455". An
   * empty line, a wrong length or any exception gives null.
   */
  private static String getMacAddress()
  {
    String macAddress = null;
    try
    {
      RandomAccessFile file = new RandomAccessFile(new File("/sys/class/net/eth0/address"), "r");
      String line = file.readLine();
      String address;
      if ((!TextUtils.isEmpty(line)) && ((address = line.replace(":", "")).length() == 12))
        macAddress = "eth" + address;
      else
        macAddress = null;
      file.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return macAddress;
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A null result intent shows no toast, and a missing isPay extra counts as failure; toast
    // duration 1 is the long length.
    if (data != null)
    {
      System.out.println(data.getBooleanExtra("isPay", false));
      if (data.getBooleanExtra("isPay", false))
        Toast.makeText(this, "付费成功", 1).show();
      else
        Toast.makeText(this, "付费失败", 1).show();
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903043);
    try
    {
      // Only starts the getprop process; an IOException is printed and onCreate carries on.
      Runtime.getRuntime().exec("getprop persist.sys.net.ppp0.user");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // Kept in a field so the anonymous listeners can pass the activity to Fee.pay.
    this.activity = this;
    this.bt1 = ((Button)findViewById(2131230720));
    this.bt1.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        Fee.pay(Main2Activity.this.activity, "000200", "热血传奇", "0001", "0.01", "0", "报名费");
      }
    });
    this.bt2 = ((Button)findViewById(2131230721));
    this.bt2.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // Uses the overload with serialStr, sending "1000" as that extra.
        Fee.pay(Main2Activity.this.activity, "000200", "热血传奇", "0002", "0.02", "0", "金币", "1000");
      }
    });
    this.bt3 = ((Button)findViewById(2131230722));
    this.bt3.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // Prints the launching intent's cpcode extra, or null if it had none.
        System.out.println(Main2Activity.this.getIntent().getStringExtra("cpcode"));
      }
    });
    this.bt4 = ((Button)findViewById(2131230723));
    this.bt4.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        Fee.pay(Main2Activity.this.activity, "000200", "热血传奇", "0004", "0.04", "0", "礼包");
      }
    });
    this.bt5 = ((Button)findViewById(2131230724));
    this.bt5.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        Fee.pay(Main2Activity.this.activity, "000200", "热血传奇", "0005", "0.05", "0", "道具");
      }
    });
  }
}
