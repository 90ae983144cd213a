// Stand-in for bank SDK A's pay API (com.icbc.paysdk.ICBCAPI), a billing service: no bank is
// reached. sendReq answers at once as the bank does when the order is left unpaid: it starts the
// app's result activity (intent action ACTION_PAY_RESULT) with a "not paid" answer, and
// handleIntent there hands that answer to the handler.
package com.icbc.paysdk;

import android.content.Context;
import android.content.Intent;

import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;

public class ICBCAPI {

    public static final String ACTION_PAY_RESULT = "com.icbc.paysdk.action.PAY_RESULT";
    public static final String TRAN_CODE_UNPAID = "2";

    public void sendReq(Context context, PayReq req) {
        Intent intent = new Intent(ACTION_PAY_RESULT);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tranCode", TRAN_CODE_UNPAID);
        intent.putExtra("tranMsg", "未支付");
        intent.putExtra("orderNo", req.orderNo);
        context.startActivity(intent);
    }

    /** Answers onResp for a bank answer, onErr for an intent that carries none. */
    public boolean handleIntent(Intent intent, IPayEventHandler handler) {
        if (intent == null || !intent.hasExtra("tranCode")) {
            ReqErr err = new ReqErr();
            err.errorType = "1";
            err.errorMsg = "no pay answer in the intent";
            handler.onErr(err);
            return false;
        }
        PayResp resp = new PayResp();
        resp.tranCode = intent.getStringExtra("tranCode");
        resp.tranMsg = intent.getStringExtra("tranMsg");
        resp.orderNo = intent.getStringExtra("orderNo");
        handler.onResp(resp);
        return true;
    }
}
