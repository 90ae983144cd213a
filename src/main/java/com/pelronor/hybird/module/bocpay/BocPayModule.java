/*
 * Sends a page's payment request to the payment SDK's ConlinPayActivity and reports the outcome to
 * the webview callback. pay checks the JSON argument, stores the callback id in bocPlayCallback
 * and starts the activity for a result. onActivityResult later reads that same field, so pay must
 * run first, and a second pay before the first result arrives replaces the id that receives it. If
 * the input fails the checks, the call is answered at once with a code and message, and nothing is
 * launched.
 */
package com.pelronor.hybird.module.bocpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixlatra.paysdk.app.ConlinPayActivity;
import com.ixlatra.paysdk.config.ColinPay;
import com.ixlatra.paysdk.config.a_2;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.webview.MDWebview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 中行支付
 */
public class BocPayModule extends MDModule {

    /**
     * Callback id from the most recent pay call. onActivityResult answers to whatever value this
     * field holds when the result comes back.
     */
    private String bocPlayCallback; //支付回调
    private String mAliCallback;

    private String mICBCCallback;

    private String mWeChatCallback;

    public BocPayModule(Context context, MDWebview webview) {
        super(context, webview);
    }

    /**
     * @param param    领参结构
     *                 {"mURL": "http://203.0.113.10:8080/pay.do","mParam": "{\"orderNo\":\"w111\",\"merNo\":\"eeeee\",\"partnerId\":\"xxxxxxx\"}"}
     *                 mURL	   用户平台统一支付接口
     *                 mParam	   订单报文（需要是已经加密的字符串报文）
     * @param callback
     */
    public void pay(String param, String callback) {
        // The id is stored before any check, so a rejected call still overwrites an id kept for an
        // earlier payment that is still pending.
        bocPlayCallback = callback; //支付回调
        // An empty param is logged and answered as a parameter error.
        if (MDTextUtil.isEmpty(param)) {
            MDModlueUtil.log("参数不能为空！");
            excuteCallback(callback, "参数错误", null);
        } else {
            try {
                JSONObject resultObj = new JSONObject();
                JSONObject parObj = new JSONObject(param);
                //订单请求地址
                String mURL = parObj.optString("mURL");
                //订单报文
                String mParam = parObj.optString("mParam");

                //判断订报文 为空
                if (TextUtils.isEmpty(mParam)) {
                    // optString returns "" for an absent key, so a missing mParam also ends here
                    // with code -1.
                    resultObj.put("code", -1);
                    resultObj.put("msg", "订单报文为空！");
                    excuteCallback(callback, resultObj.toString(), null);
                    return;
                } else if (!mURL.startsWith("http")) {
                    //判断订单请求地址为空
                    resultObj.put("code", -2);
                    resultObj.put("msg", "订单请求地址为空！");
                    excuteCallback(callback, resultObj.toString(), null);
                    return;
                } else {
                    // The URL and the order text go to the SDK activity as intent extras. The
                    // reply is handled in onActivityResult only when it carries
                    // ColinPay.RESULTCODE.
                    Intent intent = new Intent(mContext, ConlinPayActivity.class);
                    intent.putExtra(a_2.b, mURL);
                    intent.putExtra("param", mParam);
                    // ColinPay.RESULTCODE must match the requestCode checked in onActivityResult, or
                    // the result is ignored.
                    startActivityForResult(intent, ColinPay.RESULTCODE); //返回标记
                }

            } catch (JSONException e) {
                // Malformed JSON is answered as a parameter error.
                e.printStackTrace();
                excuteCallback(callback, "参数错误", null);
            }
        }
    }

    /**
     * Only ColinPay.RESULTCODE is handled. On success the SDK extras are wrapped twice. Example:
     * resultCode "00", resultMsg "ok" and result "r" become
     * {"code":0,"msg":…,"result":"{\"resultCode\":\"00\",\"resultMsg\":\"ok\",\"data\":\"r\"}"},
     * so the page must parse the inner string again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JSONObject resultObj = new JSONObject();
        JSONObject callObj = new JSONObject();
        // A cancelled result or null data is answered as a cancelled payment. Any other request
        // code produces no callback at all.
        if (requestCode == ColinPay.RESULTCODE && (resultCode != Activity.RESULT_OK || data == null)) {
            excuteCallback(bocPlayCallback, null, "支付已取消");
        } else if (resultCode == Activity.RESULT_OK && requestCode == ColinPay.RESULTCODE) {
            if (data != null) {
                try {
                    callObj.put("code", 0);
                    callObj.put("msg", "返回值返回成功");
                    resultObj.put("resultCode", data.getStringExtra("resultCode"));
                    resultObj.put("resultMsg", data.getStringExtra("resultMsg"));
                    resultObj.put("data", data.getStringExtra("result"));
                    callObj.put("result", resultObj.toString());

                    // Unlike the other replies in this class, success goes through
                    // excuteCallbackOnMainThread, with a CallbackInfo holding the stored id, the
                    // outer JSON and a null error.
                    CallbackInfo callbackInfo = new CallbackInfo();
                    callbackInfo.callbackId = bocPlayCallback; //当前导出方法的回调
                    callbackInfo.data = callObj.toString();//执行成功后返回的数据
                    callbackInfo.error = null;//错误描述 如果执行无报错可为空
                    excuteCallbackOnMainThread(callbackInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void clean() {
        super.clean();
    }
}
