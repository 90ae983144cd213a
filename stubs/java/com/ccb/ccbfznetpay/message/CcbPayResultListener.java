// Stand-in for bank SDK B's pay answer callback (com.ccb.ccbfznetpay.message.CcbPayResultListener).
package com.ccb.ccbfznetpay.message;

import java.util.Map;

public interface CcbPayResultListener {
    void onSuccess(Map<String, String> message);

    void onFailed(String message);
}
