// Stand-in for bank SDK A's wallet pay (com.icbc.paysdk.AliPayAPI), a billing service: it asks
// the bank for no wallet order, so the wallet is never opened and nothing is paid. doAliPay
// answers at once with the wallet's "order not paid" result code, 4000, handed back as the pay
// module listens for it: a local broadcast (Contract.ACTION) with status 1 and that "result".
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.icbc.paysdk.model.ThirdPayReq;
import com.pelronor.hybird.module.icbcpay.Contract;

public class AliPayAPI {

    private static final String RESULT_UNPAID = "4000";

    private static final AliPayAPI INSTANCE = new AliPayAPI();

    public static AliPayAPI getInstance() {
        return INSTANCE;
    }

    public void doAliPay(Activity activity, ThirdPayReq req) {
        Intent intent = new Intent(Contract.ACTION);
        intent.putExtra("status", 1);
        intent.putExtra("result", RESULT_UNPAID);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
