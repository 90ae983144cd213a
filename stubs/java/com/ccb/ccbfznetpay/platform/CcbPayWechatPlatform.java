// Stand-in for bank SDK B's messenger pay through the bank (com.ccb.ccbfznetpay.platform.CcbPayWechatPlatform), a billing
// service that answers "not paid" (see Platform).
package com.ccb.ccbfznetpay.platform;

public class CcbPayWechatPlatform extends Platform {

    private CcbPayWechatPlatform(Builder builder) {
        super(builder);
    }

    @Override
    protected String channel() {
        return "wechat";
    }

    public static class Builder extends Platform.Builder<Builder> {
        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public Platform build() {
            return new CcbPayWechatPlatform(this);
        }
    }
}
