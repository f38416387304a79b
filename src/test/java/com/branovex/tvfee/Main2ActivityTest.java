/*
 * Starts Main2Activity through host.Driver, clicks its buttons and checks the extras each pay
 * request carries, the toast after each answer, and what bt3 prints. extras() joins seven extras
 * with "|"; an absent extra shows as "null" through string concatenation.
 */
package com.branovex.tvfee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.branovex.tv.app.fee.EgameFee;
import host.Driver;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The pay client's demo (job A.13): its buttons send Fee's request, its toast follows the answer. */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    static String extras(Intent i) {
        String s = "";
        for (String k : new String[] {"gameId", "gameName", "toolId", "price", "cpCode", "desc", "serialStr"}) s += i.getStringExtra(k) + "|";
        return s;
    }

    @Test
    public void buttonsSendTheirRequestsAndTheToastFollowsTheAnswer() throws Exception {
        Driver d = Driver.start(Main2Activity.class);
        // Driver.start cleared EgameFee.paid, so routing this request gets an unpaid answer and
        // the failure toast.
        assertEquals("000200|热血传奇|0001|0.01|0|报名费|null|", extras(d.click("bt1").payRequest));
        d.routePay();
        assertEquals("付费失败", ShadowToast.getTextOfLatestToast());
        EgameFee.paid = true;
        assertEquals("000200|热血传奇|0002|0.02|0|金币|1000|", extras(d.click("bt2").payRequest));
        d.routePay();
        assertEquals("付费成功", ShadowToast.getTextOfLatestToast());
        assertEquals("000200|热血传奇|0004|0.04|0|礼包|null|", extras(d.click("bt4").payRequest));
        // A cancelled result with no data intent adds no toast, so the count stays at 2.
        shadowOf(d.activity).receiveResult(d.payRequest, Activity.RESULT_CANCELED, null); // no answer, no toast
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("000200|热血传奇|0005|0.05|0|道具|null|", extras(d.click("bt5").payRequest));
        d.activity.setIntent(new Intent().putExtra("cpcode", "42"));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The test expects bt3 to print the cpcode extra of the activity's intent. System.out is
        // captured only for the click and is restored in finally even if the click throws.
        System.setOut(new PrintStream(printed, true));
        try {
            d.click("bt3");
        } finally {
            System.setOut(out);
        }
        assertEquals("42", printed.toString().trim());
    }
}
