/*
 * Stand-in for the pay client's activity that Fee.pay starts for a result (another app on a TV box, not part of
 * this project). It takes the extras Fee sends and always answers unpaid: a result Intent with isPay=false.
 * host.Driver.routePay() starts it with Fee's intent and hands its result back to the activity that asked.
 */
package com.branovex.tv.app.fee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class EgameFee extends Activity {
    /** Test hook: only test code may set it; host.Driver.start() clears it. */
    public static boolean paid;

    /** The request last received: gameId, gameName, toolId, price, cpCode, desc and, from one overload, serialStr. */
    public static String gameId, gameName, toolId, price, cpCode, desc, serialStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        gameId = request.getStringExtra("gameId");
        gameName = request.getStringExtra("gameName");
        toolId = request.getStringExtra("toolId");
        price = request.getStringExtra("price");
        cpCode = request.getStringExtra("cpCode");
        desc = request.getStringExtra("desc");
        serialStr = request.getStringExtra("serialStr");
        setResult(RESULT_OK, new Intent().putExtra("isPay", paid));
        finish();
    }
}
