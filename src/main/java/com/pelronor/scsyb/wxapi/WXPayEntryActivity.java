/*
 * Receives WeChat payment responses and routes them by the "weChat" shared preference. The value
 * "ccb" uses an IWXAPI registered with Config.WX_ID and passes results to CcbPayUtil. The value
 * "icbc" uses the IWXAPI held by WXPayAPI and forwards results to ICBCPayModule as a status 2
 * local broadcast. The mode is read once in onCreate and reused by onNewIntent and onResp. Any
 * other stored value matches no case, so no intent is handled.
 */
package com.pelronor.scsyb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ccb.ccbfznetpay.util.CcbPayUtil;
import com.icbc.paysdk.WXPayAPI;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelronor.hybird.md.engine.util.MDJsonUtil;
import com.pelronor.hybird.md.engine.util.MDSharedPreference;
import com.pelronor.hybird.module.icbcpay.Contract;
import com.pelronor.hybird.module.util.Config;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    /**
     * Set from the preference that ICBCPayModule.weChatPay writes as "icbc" and that its receiver
     * clears to an empty string.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mType = MDSharedPreference.getData(this, "weChat");
        switch (mType) {
            case "ccb":
                api = WXAPIFactory.createWXAPI(this, null);
                api.registerApp(Config.WX_ID);
                api.handleIntent(getIntent(), this);
                break;
            case "icbc":
                // Without a WXPayAPI instance there is no IWXAPI to hand the intent to, so the
                // activity closes.
                if (WXPayAPI.getInstance() != null) {
                    WXPayAPI.getInstance().getWXApi().handleIntent(getIntent(), this);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        switch (mType) {
            case "ccb":
                // api is set only in the ccb branch of onCreate, so this relies on mType being the
                // same value read there.
                api.handleIntent(intent, this);
                break;
            case "icbc":
                if (WXPayAPI.getInstance() != null) {
                    WXPayAPI.getInstance().getWXApi().handleIntent(intent, this);
                }
                break;
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        switch (mType) {
            case "ccb":
                CcbPayUtil.getInstance().wxPayResultReq(this, baseResp);
                break;
            case "icbc":
                Intent intent = new Intent();
                intent.setAction(Contract.ACTION);
                intent.putExtra("status", 2);
                // Only pay responses are serialized. Any other response type is sent as the string
                // "error" under the same status 2.
                if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    intent.putExtra("result", MDJsonUtil.toJson(baseResp));
                } else {
                    intent.putExtra("result", "error");
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
        }
        // The activity finishes after every response, whatever the mode.
        finish();
    }

}
