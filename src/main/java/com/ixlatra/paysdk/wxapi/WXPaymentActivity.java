/*
 * Receives the WeChat Open SDK callback for a payment, turns its result into a string code,
 * rebroadcasts it inside the app and then closes. The static appId must be set before the activity
 * starts, since onCreate builds the API object from it.
 */
package com.ixlatra.paysdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.ixlatra.paysdk.config.ColinPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPaymentActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    public static String appId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Other response types skip the broadcast but still finish the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Stays null for any error code other than the three cases below, and the broadcast
            // then carries a null result.
            String result = null;
            // 微信结果码转换为支付结果码
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = "9000";
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    result = "4000";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "6001";
                    break;
            }
            Intent intent = new Intent();
            intent.setAction("com.ixlatra.com.wx_pay_result");
            // setPackage limits delivery to receivers in this app.
            intent.setPackage(getPackageName());
            intent.putExtra(ColinPay.PAYRESULT_KEY, result);
            sendBroadcast(intent);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
