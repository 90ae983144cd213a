// Stand-in for bank SDK B's pay platform (com.ccb.ccbfznetpay.platform.Platform), a billing
// service: no bank is reached, and pay() answers at once that the order is not paid.
package com.ccb.ccbfznetpay.platform;

import android.app.Activity;

import com.ccb.ccbfznetpay.message.CcbPayResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Platform {

    public enum PayStyle {APP_OR_H5_PAY, APP_PAY, H5_PAY}

    protected final Activity activity;
    protected final String params;
    protected final CcbPayResultListener listener;

    protected Platform(Builder<?> builder) {
        this.activity = builder.activity;
        this.params = builder.params;
        this.listener = builder.listener;
    }

    /** The way this platform pays, named in the answer. */
    protected abstract String channel();

    public void pay() {
        if (listener != null) {
            listener.onFailed(unpaid(channel()));
        }
    }

    /** The "not paid" answer: {"result":"N","channel":...,"msg":"未支付"}. */
    static String unpaid(String channel) {
        try {
            return new JSONObject().put("result", "N").put("channel", channel).put("msg", "未支付").toString();
        } catch (JSONException e) {
            return "未支付";
        }
    }

    public abstract static class Builder<B extends Builder<B>> {
        Activity activity;
        String params;
        CcbPayResultListener listener;

        public B setActivity(Activity activity) {
            this.activity = activity;
            return self();
        }

        /** The merchant's order string. */
        public B setParams(String params) {
            this.params = params;
            return self();
        }

        public B setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return self();
        }

        protected abstract B self();

        public abstract Platform build();
    }
}
