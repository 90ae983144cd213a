// Stand-in for bank SDK B's messenger answer hand-over (com.ccb.ccbfznetpay.util.CcbPayUtil).
// The stand-in's pays answer at once and never open the messenger, so no pay waits on a
// messenger answer: it is logged and dropped.
package com.ccb.ccbfznetpay.util;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class CcbPayUtil {

    private static final CcbPayUtil INSTANCE = new CcbPayUtil();

    public static CcbPayUtil getInstance() {
        return INSTANCE;
    }

    public void wxPayResultReq(Activity activity, BaseResp resp) {
        Log.i("CcbPayUtil", "messenger answer " + resp.errCode + " with no bank pay waiting");
    }
}
