/*
 * Holds the WeChat app id used by weChatPay and by the ccb branch of WXPayEntryActivity.
 */
package com.pelronor.hybird.module.util;

public class Config {
    public static final String WX_ID = "YOUR_WX_APP_ID";

}
