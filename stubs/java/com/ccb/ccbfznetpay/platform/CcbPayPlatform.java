// Stand-in for bank SDK B's bank app or bank page (com.ccb.ccbfznetpay.platform.CcbPayPlatform), a billing service
// that answers "not paid" (see Platform).
package com.ccb.ccbfznetpay.platform;

public class CcbPayPlatform extends Platform {

    private final PayStyle payStyle;

    private CcbPayPlatform(Builder builder) {
        super(builder);
        this.payStyle = builder.payStyle;
    }

    @Override
    protected String channel() {
        return "ccb:" + payStyle;
    }

    public static class Builder extends Platform.Builder<Builder> {
        PayStyle payStyle = PayStyle.APP_OR_H5_PAY;

        public Builder setPayStyle(PayStyle payStyle) {
            this.payStyle = payStyle;
            return this;
        }

        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public Platform build() {
            return new CcbPayPlatform(this);
        }
    }
}
