// Stand-in for bank SDK A's messenger pay (com.icbc.paysdk.WXPayAPI), a billing service: no bank
// order is made, so the messenger has nothing to pay. doWXPay answers as the messenger does for a
// pay that fails: a pay response with ERR_COMM, sent through the messenger SDK's own channel to
// <package>.wxapi.WXPayEntryActivity, which reads it with getWXApi().handleIntent.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.icbc.paysdk.model.ThirdPayReq;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayAPI {

    private static WXPayAPI instance;

    private final IWXAPI wxApi;

    private WXPayAPI(Context context, String appId) {
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        wxApi.registerApp(appId);
    }

    public static synchronized void init(Context context, String appId) {
        instance = new WXPayAPI(context, appId);
    }

    /** Null before init. */
    public static synchronized WXPayAPI getInstance() {
        return instance;
    }

    public IWXAPI getWXApi() {
        return wxApi;
    }

    public void doWXPay(Activity activity, ThirdPayReq req) {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        resp.errStr = "未支付";
        resp.extData = req.orderNo;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = activity.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        MMessageActV2.send(activity, args);
    }
}
