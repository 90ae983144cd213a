/*
 * Wraps OkHttpUtils so callers can post JSON to the configured server and get a Result back
 * through a ResultCallback. init must run first to install the shared OkHttp client with the given
 * timeouts, plus request logging in debug builds only. httpPost reads the stored access token,
 * adds it alongside a fixed channel header, and posts to ApiConfig.BASE_SERVICE_URL plus the
 * service path. It then routes the response by its code: 0 goes to onSuccess, two session codes
 * log the user out and broadcast a sticky event, and anything else goes to onError.
 */
package com.dorleren.baseandroiddevlibrary.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.BaseAppliciation;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.user.RefreshTokenReq;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.pelronor.hybird.md.engine.util.MDBuildConfigUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络请求基类
 */
public class MyHttpUtil {

    /**
     * 初始化网络请求，配置超时时长
     *
     * @param connectTimeout 连接超时时长
     * @param readTimeout    读取超时时长
     */
    public static void init(long connectTimeout, long readTimeout) {
        // 获得实例
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        //只在debug包添加log拦截，release包不把token和请求报文写进日志
        if (Boolean.TRUE.equals(MDBuildConfigUtil.getBuildConfigValue(BaseAppliciation.getAppliciationContext(), "DEBUG"))) {
            okHttpBuilder.addInterceptor(new LoggerInterceptor("hnyb", true));
        }
        // 初始化客户端
        OkHttpUtils.initClient(okHttpBuilder.build());
    }

    /**
     * 发起一个post请求
     *
     * @param serviceName    后台地址
     * @param paramData      post的json协议
     * @param resultCallback 返回结果调用
     */
    public static void httpPost(final String serviceName, final JSONObject paramData, final ResultCallback resultCallback) {
        // Hawk.get gives null when nothing is stored, as before login. TextUtils.isEmpty treats
        // null and "" alike, so in both cases only the channel header is sent.
        String accessToken = Hawk.get(HawkParam.ACCESSTOKEN);
        PostStringBuilder postStringBuilder;
        if (!TextUtils.isEmpty(accessToken)) {
            postStringBuilder = OkHttpUtils.postString().addHeader("accessToken", accessToken).addHeader("channel", "13");
        } else {
            postStringBuilder = OkHttpUtils.postString().addHeader("channel", "13");
        }
        postStringBuilder
                .url(ApiConfig.BASE_SERVICE_URL + serviceName)
                .content(ApiParameter.getParam(paramData))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new OkHttpCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures pass a null Result, so onError implementations must
                        // check the response for null before using it.
                        resultCallback.onError(null, e.toString());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response.getCode() == 0) {
                            resultCallback.onSuccess(response);
                        } else if (response.getCode() == 163396) {//token过期
                            UserController.setLogoutSuc();
                            ToastUtils.showLongToast(response.getMessage());
                            EventBus.getDefault().postSticky("token_time_out");
                        } else if (response.getCode() == 600016) {//其他设备登录
                            UserController.setLogoutSuc();
                            ToastUtils.showLongToast(response.getMessage());
                            EventBus.getDefault().postSticky("other_device_login");
                        } else {
                            // Every other nonzero code reaches onError together with the full
                            // Result, so the caller can inspect both the code and the message.
                            resultCallback.onError(response, response.getMessage());
                        }
                    }
                });
    }


    /**
     * 刷新token后重新发起请求
     *
     * @param serviceName
     * @param paramData
     * @param resultCallback
     */
    private static void refreshToken(final String serviceName, final JSONObject paramData, final ResultCallback resultCallback) {
        // On success the same request is replayed through httpPost, which reads the access token
        // from Hawk again and sends whatever token is stored at that moment. onRefreshFail is
        // empty, so after a failed refresh resultCallback hears nothing.
        new RefreshTokenReq() {

            @Override
            public void onRefreshSuc() {
                MyHttpUtil.httpPost(serviceName, paramData, resultCallback);
            }

            @Override
            public void onRefreshFail(String failMsg) {
            }


        }.refreshToken();
    }

}
