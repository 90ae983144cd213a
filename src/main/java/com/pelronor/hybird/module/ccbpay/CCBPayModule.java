/*
 * Connects a web page to the bank payment SDK. Each pay method takes the merchant order string
 * from its JSON argument through getPayParams, builds a Platform with a result listener and calls
 * pay(). The listener then answers the page's callback id. When the order string is null, the SDK
 * is skipped and the callback gets the getError JSON instead. Four platform builders are made
 * once, in the constructor, against the hosting Activity and are reused on every call. pay,
 * payByApp and payByH5 share one builder and differ only in pay style. payByAll uses the
 * CcbMorePay singleton instead of a builder.
 */
package com.pelronor.hybird.module.ccbpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ccb.ccbfznetpay.CcbMorePay;
import com.ccb.ccbfznetpay.message.CcbPayResultListener;
import com.ccb.ccbfznetpay.platform.CCBWXPayAPI;
import com.ccb.ccbfznetpay.platform.CcbPayAliPlatform;
import com.ccb.ccbfznetpay.platform.CcbPayPlatform;
import com.ccb.ccbfznetpay.platform.CcbPayUnionPlatform;
import com.ccb.ccbfznetpay.platform.CcbPayWechatPlatform;
import com.ccb.ccbfznetpay.platform.Platform;
import com.ccb.ccbfznetpay.util.IPUtil;
import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.util.MDGsonUtil;
import com.pelronor.hybird.md.engine.util.MDSharedPreference;
import com.pelronor.hybird.md.engine.webview.MDWebview;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 建行插件
 */
public class CCBPayModule extends MDModule {

    private static final String TAG = CCBPayModule.class.getSimpleName();
    /**
     * These builders live as long as the module, so each call sets params and listener again on
     * the same instance before build.
     */
    private CcbPayPlatform.Builder mCcbPayPlatform;
    private CcbPayWechatPlatform.Builder mCcbPayWechatPlatform;
    private CcbPayAliPlatform.Builder mCcbPayAliPlatform;
    private CcbPayUnionPlatform.Builder mCcbPayUnionPlatform;

    public CCBPayModule(Context context, MDWebview webview) {
        super(context, webview);
        // mContext is cast to Activity, which throws ClassCastException for any other Context, so
        // the module must be created with an Activity.
        mCcbPayPlatform = new CcbPayPlatform.Builder().setActivity((Activity) mContext);
        mCcbPayWechatPlatform = new CcbPayWechatPlatform.Builder().setActivity((Activity) mContext);
        mCcbPayAliPlatform = new CcbPayAliPlatform.Builder().setActivity((Activity) mContext);
        mCcbPayUnionPlatform = new CcbPayUnionPlatform.Builder().setActivity((Activity) mContext);
    }

    /**
     * 获取手机当前IP地址
     *
     * @param param
     * @param callbackId
     */
    public void getIpAddress(String param, final String callbackId) {
        // Each call gets its own map. On success the IP is stored under "ip". On failure null is
        // stored under "ip", and the SDK's failure message is passed as the third argument of
        // excuteCallback.
        final Map<String, String> map = new HashMap<>();
        IPUtil.getIPAddress(new IPUtil.GetPhoneIPListener() {
            @Override
            public void success(String ip) {
                map.put("ip", ip);
                String ret = MDGsonUtil.getInstance().toJson(map);
                excuteCallback(callbackId, ret, null);
            }

            @Override
            public void failed(String message) {
                map.put("ip", null);
                String ret = MDGsonUtil.getInstance().toJson(map);
                excuteCallback(callbackId, ret, message);
            }
        });
    }

    /**
     * 启动支付
     *
     * @param params
     * @param callbackId
     */
    public void pay(String params, final String callbackId) {
        // A null result means params was null, was not valid JSON, or had no "orderStr" key.
        String orderStr = getPayParams(params);
        if (orderStr != null) {
            // APP_OR_H5_PAY is the pay style here. Apart from the style, this is the same as
            // payByApp and payByH5.
            Platform ccbPay = mCcbPayPlatform.setParams(orderStr)
                    .setListener(new CcbPayResultListener() {
                        @Override
                        public void onSuccess(Map<String, String> message) {
                            String ret = MDGsonUtil.getInstance().toJson(message);
                            // Success and failure both pass fixed status text as the third
                            // argument. The second argument is the SDK's result map turned into
                            // JSON, or the SDK's raw failure message.
                            excuteCallback(callbackId, ret, "支付成功");
                        }

                        @Override
                        public void onFailed(String message) {
                            excuteCallback(callbackId, message, "支付失败");
                        }
                    })
                    .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                    .build();
            ccbPay.pay();
        } else {
            // With no order string the SDK is never called, and the page receives the getError
            // JSON.
            excuteCallback(callbackId, getError(), "商户串错误");
        }
    }

    /**
     * 调用建行app支付
     *
     * @param params
     * @param callbackId
     */
    public void payByApp(String params, final String callbackId) {
        String orderStr = getPayParams(params);
        if (orderStr != null) {
            // Same shared builder as pay, with APP_PAY as the style.
            Platform ccbPay = mCcbPayPlatform.setParams(orderStr)
                    .setListener(new CcbPayResultListener() {
                        @Override
                        public void onSuccess(Map<String, String> message) {
                            String ret = MDGsonUtil.getInstance().toJson(message);
                            excuteCallback(callbackId, ret, "支付成功");
                        }

                        @Override
                        public void onFailed(String message) {
                            excuteCallback(callbackId, message, "支付失败");
                        }
                    })
                    .setPayStyle(Platform.PayStyle.APP_PAY)
                    .build();
            ccbPay.pay();
        } else {
            excuteCallback(callbackId, getError(), "商户串错误");
        }
    }

    /**
     * 通过h5支付
     *
     * @param params
     * @param callbackId
     */
    public void payByH5(String params, final String callbackId) {
        String orderStr = getPayParams(params);
        if (orderStr != null) {
            // Same shared builder as pay, with H5_PAY as the style.
            Platform ccbPay = mCcbPayPlatform.setParams(orderStr)
                    .setPayStyle(Platform.PayStyle.H5_PAY)//h5支付
                    .setListener(new CcbPayResultListener() {
                        @Override
                        public void onSuccess(Map<String, String> message) {
                            String ret = MDGsonUtil.getInstance().toJson(message);
                            excuteCallback(callbackId, ret, "支付成功");
                        }

                        @Override
                        public void onFailed(String message) {
                            excuteCallback(callbackId, message, "支付失败");
                        }
                    })
                    .build();
            ccbPay.pay();
        } else {
            excuteCallback(callbackId, getError(), "商户串错误");
        }
    }

    /**
     * 微信支付
     *
     * @param params
     * @param callbackId
     */
    public void payByWeChat(String params, final String callbackId) {
        // Before anything else, the preference key "weChat" is set to "ccb". Only the two listener
        // callbacks below reset it to "", so it stays "ccb" while a payment is outstanding.
        MDSharedPreference.saveData(mContext, "weChat", "ccb");
        //微信appId
        String wxAppId = "YOUR_WECHAT_APP_ID";
        // The wallet API is initialised with the app id on every call, before the order string is
        // checked.
        CCBWXPayAPI.getInstance().init(mContext, wxAppId);
        String orderStr = getPayParams(params);
        if (orderStr != null) {
            // This method uses its own wechat builder, not the shared mCcbPayPlatform.
            Platform ccbPay = mCcbPayWechatPlatform.setParams(orderStr)
                    .setListener(new CcbPayResultListener() {
                        @Override
                        public void onSuccess(Map<String, String> message) {
                            String ret = MDGsonUtil.getInstance().toJson(message);
                            excuteCallback(callbackId, ret, "支付成功");
                            MDSharedPreference.saveData(mContext, "weChat", "");
                        }

                        @Override
                        public void onFailed(String message) {
                            excuteCallback(callbackId, message, "支付失败");
                            MDSharedPreference.saveData(mContext, "weChat", "");
                        }
                    })
                    .build();

            ccbPay.pay();
        } else {
            excuteCallback(callbackId, getError(), "商户串错误");
        }
    }

    /**
     * 唤起支付宝支付
     *
     * @param params
     * @param callbackId
     */
    public void payByAli(String params, final String callbackId) {
        String orderStr = getPayParams(params);
        if (orderStr != null) {
            // This method uses its own builder, again created once in the constructor.
            Platform ccbPay = mCcbPayAliPlatform.setParams(orderStr)
                    .setListener(new CcbPayResultListener() {
                        @Override
                        public void onSuccess(Map<String, String> message) {
                            String ret = MDGsonUtil.getInstance().toJson(message);
                            excuteCallback(callbackId, ret, "支付成功");
                        }

                        @Override
                        public void onFailed(String message) {
                            excuteCallback(callbackId, message, "支付失败");
                        }
                    })
                    .build();

            ccbPay.pay();
        } else {
            excuteCallback(callbackId, getError(), "商户串错误");
        }
    }

    /**
     * 通过隐式Intent启动建行支付页面
     */
    private void startActivity(String params, final String callbackId) {
        Intent intent = new Intent();
        intent.setAction("COMYINHAISCSYBAPP600486CCBPAY0118");
        mContext.startActivity(intent);
    }

    /**
     * 聚合支付
     *
     * @param params
     * @param callbackId
     */
    public void payByAll(String params, final String callbackId) {
        String orderStr = getPayParams(params);
        if (orderStr != null) {
            // No builder is used here. The singleton receives the Activity, the order string and
            // the listener directly, and mContext is cast to Activity again on each call.
            CcbMorePay.getInstance().pay((Activity) mContext, orderStr, new CcbPayResultListener() {
                @Override
                public void onSuccess(Map<String, String> message) {
                    String ret = MDGsonUtil.getInstance().toJson(message);
                    excuteCallback(callbackId, ret, "支付成功");
                }

                @Override
                public void onFailed(String message) {
                    excuteCallback(callbackId, message, "支付失败");
                }
            });
        } else {
            excuteCallback(callbackId, getError(), "商户串错误");
        }
    }

    /**
     * 银联支付
     *
     * @param params
     * @param callbackId
     */
    public void payByUnion(String params, final String callbackId) {
        String orderStr = getPayParams(params);
        if (orderStr != null) {
            // Listener is set before params on this union builder. The reply is answered the same
            // way as in the other pay methods.
            Platform ccbPay = mCcbPayUnionPlatform
                    .setListener(new CcbPayResultListener() {
                        @Override
                        public void onSuccess(Map<String, String> message) {
                            String ret = MDGsonUtil.getInstance().toJson(message);
                            excuteCallback(callbackId, ret, "支付成功");
                        }

                        @Override
                        public void onFailed(String message) {
                            excuteCallback(callbackId, message, "支付失败");
                        }
                    })
                    .setParams(orderStr)
                    .build();
            ccbPay.pay();
        } else {
            excuteCallback(callbackId, getError(), "商户串错误");
        }
    }

    /**
     * 获取商户串
     *
     * @param params
     * @return
     */
    private String getPayParams(String params) {
        String payParams = null;
        if (params != null) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // Example: {"orderStr":"abc"} gives "abc", while {"order":"abc"} gives null
                // because of the has check. A JSONException is printed and also leaves null.
                if (jsonObject.has("orderStr")) {
                    payParams = jsonObject.optString("orderStr");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payParams;
    }

    /**
     * 将支付结果转换为json字符串
     */
    private String result(int errCode, Map<String, String> result) {
        PayResult payResult = new PayResult();
        payResult.setCode(errCode);
        payResult.setResult(result);
        return MDGsonUtil.getInstance().toJson(payResult);
    }

    /**
     * 启动支付异常参数
     *
     * @return
     */
    private String getError() {
        // Fixed JSON with one "msg" entry. Every pay method sends it as the data argument when the
        // order string is null.
        Map<String, String> result = new HashMap<>();
        result.put("msg", "商户串错误，商户串不能为null");
        return MDGsonUtil.getInstance().toJson(result);
    }
}
