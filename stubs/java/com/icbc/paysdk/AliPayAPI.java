// Stand-in for bank SDK A's wallet pay (com.icbc.paysdk.AliPayAPI), a billing service: it asks
// the bank for no wallet order, so the wallet is never opened and nothing is paid.
package com.icbc.paysdk;

import android.app.Activity;
import android.util.Log;

import com.icbc.paysdk.model.ThirdPayReq;

public class AliPayAPI {

    private static final AliPayAPI INSTANCE = new AliPayAPI();

    public static AliPayAPI getInstance() {
        return INSTANCE;
    }

    public void doAliPay(Activity activity, ThirdPayReq req) {
        Log.i("AliPayAPI", "wallet pay not available, order " + req.orderNo + " left unpaid");
    }
}
