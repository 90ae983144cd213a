// Stand-in for bank SDK B's messenger registration (com.ccb.ccbfznetpay.platform.CCBWXPayAPI):
// registers the app id with the messenger SDK.
package com.ccb.ccbfznetpay.platform;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CCBWXPayAPI {

    private static final CCBWXPayAPI INSTANCE = new CCBWXPayAPI();

    private IWXAPI wxApi;

    public static CCBWXPayAPI getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        wxApi.registerApp(appId);
    }
}
