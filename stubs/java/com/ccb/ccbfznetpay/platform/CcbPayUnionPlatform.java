// Stand-in for bank SDK B's union card pay through the bank (com.ccb.ccbfznetpay.platform.CcbPayUnionPlatform), a billing
// service that answers "not paid" (see Platform).
package com.ccb.ccbfznetpay.platform;

public class CcbPayUnionPlatform extends Platform {

    private CcbPayUnionPlatform(Builder builder) {
        super(builder);
    }

    @Override
    protected String channel() {
        return "union";
    }

    public static class Builder extends Platform.Builder<Builder> {
        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public Platform build() {
            return new CcbPayUnionPlatform(this);
        }
    }
}
