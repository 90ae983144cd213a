/*
 * Trades the stored refresh token for new tokens. It reads REFRESHTOKEN from Hawk, POSTs it to
 * Api.REFRESHTOKEN and parses the data into a LoginBean. When the bean holds an access token, both
 * tokens are written back to Hawk before onRefreshSuc runs. A missing stored token, missing data,
 * a parse error, an empty access token or a request error each end in onRefreshFail.
 * RefreshUserInfoUtil uses this to restore a session after a local logout.
 */
package com.dorleren.baseandroiddevlibrary.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.orhanobut.hawk.Hawk;

/**
 * 用 refreshToken 换取新的 accessToken、refreshToken 并保存
 */
public abstract class RefreshTokenReq {

    public void refreshToken() {
        String refreshToken = Hawk.get(HawkParam.REFRESHTOKEN);
        // Without a stored refresh token no request is sent, and failure is reported at once, on
        // the caller's thread, with an empty message.
        if (TextUtils.isEmpty(refreshToken)) {
            onRefreshFail("");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("refreshToken", refreshToken);

        MyHttpUtil.httpPost(Api.REFRESHTOKEN, jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data == null) {
                    onRefreshFail("");
                    return;
                }
                LoginBean bean;
                try {
                    bean = GsonUtil.GsonToBean(data, LoginBean.class);
                } catch (Exception e) {
                    onRefreshFail("数据解析异常");
                    return;
                }
                // Only the access token is checked; the refresh token is stored exactly as
                // received.
                if (bean == null || TextUtils.isEmpty(bean.getAccessToken())) {
                    onRefreshFail("");
                    return;
                }
                // Both tokens are already in Hawk when onRefreshSuc runs. IS_LOGINED is not
                // changed here.
                Hawk.put(HawkParam.ACCESSTOKEN, bean.getAccessToken());
                Hawk.put(HawkParam.REFRESHTOKEN, bean.getRefreshToken());
                onRefreshSuc();
            }

            @Override
            public void onError(Result result, String msg) {
                onRefreshFail(msg);
            }
        });
    }

    public abstract void onRefreshSuc();

    public abstract void onRefreshFail(String failMsg);
}
