// Stand-in for bank SDK B's wallet pay through the bank (com.ccb.ccbfznetpay.platform.CcbPayAliPlatform), a billing
// service that answers "not paid" (see Platform).
package com.ccb.ccbfznetpay.platform;

public class CcbPayAliPlatform extends Platform {

    private CcbPayAliPlatform(Builder builder) {
        super(builder);
    }

    @Override
    protected String channel() {
        return "alipay";
    }

    public static class Builder extends Platform.Builder<Builder> {
        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public Platform build() {
            return new CcbPayAliPlatform(this);
        }
    }
}
