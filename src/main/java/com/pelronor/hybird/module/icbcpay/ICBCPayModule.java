/*
 * Bridges web page payment requests to the ICBC, Alipay, WeChat and ColinPay SDKs and reports each
 * outcome to a page callback id. ePay, aliPay and weChatPay store their callback in a field, start
 * the SDK and return. The result arrives later as a local broadcast on Contract.ACTION, which
 * payReceiver routes by its status extra. bocPlay instead launches ConlinPayActivity for a result,
 * which onActivityResult answers. The receiver is registered in the constructor and is
 * unregistered through clean.
 */
package com.pelronor.hybird.module.icbcpay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.ixlatra.paysdk.app.ConlinPayActivity;
import com.ixlatra.paysdk.config.ColinPay;
import com.ixlatra.paysdk.config.a_2;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.WXPayAPI;
import com.icbc.paysdk.constants.Constants;
import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.ThirdPayReq;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.util.MDJsonUtil;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDSharedPreference;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.module.util.Config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ICBCPayModule extends MDModule {

    /**
     * Holds the latest callback id for each payment kind. A newer call of the same kind replaces
     * it, so only the last pending request of each kind is answered.
     */
    private String mICBCCallback;
    private String mAliCallback;
    private String mWeChatCallback;

    public ICBCPayModule(Context context, MDWebview mdWebview) {
        super(context, mdWebview);
        // These assign static fields of the SDK's Constants class, so they apply to every ICBC
        // request in the process, not only to this module.
        Constants.PAY_LIST_IP = "https://b2c.icbc.com.cn";
        Constants.Start_B2C_IP = "https://mywap2.icbc.com.cn";
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contract.ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(payReceiver, filter);
    }

    /**
     * Deserializes param into PayReq. A null from fromJson answers the callback with a parameter
     * error at once. Otherwise the ICBC result arrives later through PayResultHandler as a status
     * 0 broadcast.
     */
    public void ePay(String param, String callback) {
        mICBCCallback = callback;
        PayReq req = MDJsonUtil.fromJson(param, PayReq.class);
        if (req != null) {
            ICBCPAPIFactory factory = new ICBCPAPIFactory();
            ICBCAPI api = factory.createICBCAPI(mContext);
            api.sendReq(mContext, req);
            // The factory's API is released right after sendReq, because the result is not read
            // here.
            factory.releaseICBCAPI(mContext);
        } else {
            excuteCallback(callback, "参数错误", null);
        }
    }

    public void aliPay(String param, String callback) {
        mAliCallback = callback;
        // Selects Alipay's online environment before each payment.
        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
        ThirdPayReq aliPayReq = MDJsonUtil.fromJson(param, ThirdPayReq.class);
        if (aliPayReq != null) {
            // mContext is cast to Activity, so this module must be built with an Activity context.
            AliPayAPI.getInstance().doAliPay((Activity) mContext, aliPayReq);
        } else {
            excuteCallback(callback, "参数错误", null);
        }
    }

    public void weChatPay(String param, String callback) {
        mWeChatCallback = callback;
        // Marks the pending WeChat payment as an ICBC one. WXPayEntryActivity then hands the
        // WeChat response to WXPayAPI and broadcasts status 2, and the receiver clears the mark.
        MDSharedPreference.saveData(mContext,"weChat","icbc");
        ThirdPayReq wxreq = MDJsonUtil.fromJson(param, ThirdPayReq.class);
        if (wxreq != null) {
            // WXPayAPI is initialized with Config.WX_ID before each payment, and
            // WXPayEntryActivity later reads the same instance.
            WXPayAPI.init(mContext, Config.WX_ID);
            WXPayAPI.getInstance().doWXPay((Activity) mContext, wxreq);
        } else {
            excuteCallback(callback, "参数错误", null);
        }
    }

    /**
     * Routes results by status: 0 goes to the ICBC callback, 1 to the Alipay callback and 2 to the
     * WeChat callback. A missing status, read as -1, or any other value is ignored.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("status", -1);
            if (status != -1) {
                String result = intent.getStringExtra("result");
                switch (status) {
                    case 0:
                        if (mICBCCallback != null) excuteCallback(mICBCCallback, result, null);
                        break;
                    case 1:
                        if (mAliCallback != null) {
                            Map<String, String> map = new HashMap<>();
                            // The Alipay result string is wrapped in a JSON object, so a result
                            // "x" is sent as {"resultcode":"x"}.
                            map.put("resultcode", result);
                            excuteCallback(mAliCallback, MDJsonUtil.toJson(map), null);
                        }
                        break;
                    case 2:
                        if (mWeChatCallback != null) {
                            // Clears the mark set by weChatPay, so a later WeChat response no
                            // longer matches the icbc case in WXPayEntryActivity.
                            MDSharedPreference.saveData(mContext,"weChat","");
                        }
                        excuteCallback(mWeChatCallback, result, null);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void clean() {
        super.clean();
        // Unregisters the receiver added in the constructor. Without this step the
        // LocalBroadcastManager singleton keeps delivering broadcasts to this module after it is
        // cleaned.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(payReceiver);
    }

    /**
     * Callback id for the latest bocPlay request, answered in onActivityResult.
     */
    private String bocPlayCallback;

    public void bocPlay(String params, String callback) {

        this.bocPlayCallback = callback;
        // Empty params are logged and answered as a parameter error.
        if (MDTextUtil.isEmpty(params)) {
            MDModlueUtil.log("参数不能为空！");
            excuteCallback(callback, "参数错误", null);
        } else {
            try {
                JSONObject resultObj = new JSONObject();
                // Input that is not a JSON object throws JSONException and is answered as a
                // parameter error.
                JSONObject parObj = new JSONObject(params);
                // optString returns an empty string for a missing key. A missing mURL therefore
                // fails the http check below, and a missing mParam is caught as empty.
                String mURL = parObj.optString("mURL");
                String mParam = parObj.optString("mParam");

                if (TextUtils.isEmpty(mParam)) {
                    resultObj.put("code", -1);
                    resultObj.put("msg", "订单报文为空！");
                    excuteCallback(callback, resultObj.toString(), null);
                } else if (!mURL.startsWith("http")) {
                    resultObj.put("code", -2);
                    resultObj.put("msg", "订单请求地址为空！");
                    excuteCallback(callback, resultObj.toString(), null);
                } else {
                    Intent intent = new Intent(mContext, ConlinPayActivity.class);
                    // The URL goes under the key a_2.b and the order text goes under "param".
                    intent.putExtra(a_2.b, mURL);
                    intent.putExtra("param", mParam);
                    // Request code ColinPay.RESULTCODE is the one onActivityResult matches.
                    startActivityForResult(intent, ColinPay.RESULTCODE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                excuteCallback(callback, "参数错误", null);
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JSONObject resultObj = new JSONObject();
        JSONObject callObj = new JSONObject();
        // Any result code other than RESULT_OK, or a null intent, is answered as a cancelled
        // payment; any other request code produces no callback.
        if (requestCode == ColinPay.RESULTCODE && (resultCode != Activity.RESULT_OK || data == null)) {
            excuteCallback(bocPlayCallback, null, "支付已取消");
        } else if (resultCode == Activity.RESULT_OK && requestCode == ColinPay.RESULTCODE) {
            if (data != null) {
                try {
                    callObj.put("code", 0);
                    callObj.put("msg", "返回值返回成功");
                    // The SDK extras resultCode, resultMsg and result go into resultObj. resultObj
                    // is stored in callObj as a string rather than a nested object, so the page
                    // must parse the result field a second time.
                    resultObj.put("resultCode", data.getStringExtra("resultCode"));
                    resultObj.put("resultMsg", data.getStringExtra("resultMsg"));
                    resultObj.put("data", data.getStringExtra("result"));
                    callObj.put("result", resultObj.toString());
                    // The callback is built by hand and sent with excuteCallbackOnMainThread,
                    // while the other paths use excuteCallback.
                    CallbackInfo callbackInfo = new CallbackInfo();
                    callbackInfo.callbackId = this.bocPlayCallback;
                    callbackInfo.data = callObj.toString();
                    callbackInfo.error = null;
                    this.excuteCallbackOnMainThread(callbackInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
