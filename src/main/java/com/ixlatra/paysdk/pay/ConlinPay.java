/*
 * Builder-made handle that holds an activity, a param string and an optional base URL, and hands
 * all three to a_2.a when start is called.
 */
package com.ixlatra.paysdk.pay;

import android.app.Activity;

import com.ixlatra.paysdk.app.a_2;
import com.ixlatra.paysdk.g.b;

public final class ConlinPay {
    private String mParam;
    private String mBaseURL;
    private Activity mActivity;

    private ConlinPay() {
    }

    private ConlinPay(Activity mActivity, String mParam, String mBaseURL) {
        this.mActivity = mActivity;
        this.mParam = mParam;
        this.mBaseURL = mBaseURL;
    }

    public void start() {
        // Does nothing when the activity is null or already finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            a_2.a(mActivity, mParam, mBaseURL);
        }
    }

    public static final class Builder {
        private Activity activity;
        private String baseUrl;
        private String param;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            // b.a gets the activity and URL at once, when this setter runs, not at build time.
            b.a(activity, baseUrl);
            return this;
        }

        public Builder param(String param) {
            this.param = param;
            return this;
        }

        public ConlinPay build() {
            // Each failed check throws IllegalArgumentException with a message taken from
            // config.b; param is checked first, so the startsWith call below runs only after it
            // passes.
            if (com.ixlatra.paysdk.c.a_2.a(param)) {
                throw new IllegalArgumentException(com.ixlatra.paysdk.config.b.b);
            }
            // A param beginning with "http" is accepted without a base URL.
            if (com.ixlatra.paysdk.c.a_2.a(baseUrl) && !param.startsWith("http")) {
                throw new IllegalArgumentException(com.ixlatra.paysdk.config.b.a);
            }
            return new ConlinPay(activity, param, baseUrl);
        }
    }
}
