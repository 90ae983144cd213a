// Stand-in for bank SDK B's aggregate pay (com.ccb.ccbfznetpay.CcbMorePay), a billing service
// that answers "not paid" (see platform.Platform).
package com.ccb.ccbfznetpay;

import android.app.Activity;

import com.ccb.ccbfznetpay.message.CcbPayResultListener;
import com.ccb.ccbfznetpay.platform.CcbPayPlatform;

public class CcbMorePay {

    private static final CcbMorePay INSTANCE = new CcbMorePay();

    public static CcbMorePay getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String orderStr, CcbPayResultListener listener) {
        new CcbPayPlatform.Builder().setActivity(activity).setParams(orderStr).setListener(listener).build().pay();
    }
}
