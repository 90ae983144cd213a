/*
 * Re-reads the current user's profile without saving it. refreshUserInfo checks Hawk for an access
 * token. If there is none, it first runs a RefreshTokenReq and calls queryUserInfo only when that
 * succeeds; otherwise it calls queryUserInfo straight away. queryUserInfo POSTs to
 * Api.QUERYPSNINFO and parses the data into a UserInfo. Failures from either step reach
 * onRefershUserInfoFail.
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
 * 重新获取当前登录用户的信息（实名认证、指纹登录之后），保存由调用方通过 UserController.setLoginSuc 完成；
 * 已退出登录时先用refreshToken恢复登录状态
 */
public abstract class RefreshUserInfoUtil {

    public void refreshUserInfo() {
        // 没有accessToken（已退出登录）时先用保存的refreshToken换取新的token
        if (TextUtils.isEmpty(Hawk.get(HawkParam.ACCESSTOKEN))) {
            new RefreshTokenReq() {
                @Override
                public void onRefreshSuc() {
                    queryUserInfo();
                }

                @Override
                public void onRefreshFail(String failMsg) {
                    // The refresh failure message is forwarded unchanged, so the callback does not
                    // say which step failed.
                    onRefershUserInfoFail(failMsg);
                }
            }.refreshToken();
        } else {
            queryUserInfo();
        }
    }

    /**
     * Same request and parsing as GetUserInfoReq, reporting through this class's callbacks.
     */
    private void queryUserInfo() {
        MyHttpUtil.httpPost(Api.QUERYPSNINFO, new JSONObject(), new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data == null) {
                    onRefershUserInfoFail("");
                    return;
                }
                UserInfo userInfo;
                try {
                    userInfo = GsonUtil.GsonToBean(data, UserInfo.class);
                } catch (Exception e) {
                    // Malformed JSON from Gson is reported with a fixed parse-error text; null
                    // data or a null result gives an empty message.
                    onRefershUserInfoFail("数据解析异常");
                    return;
                }
                if (userInfo == null) {
                    onRefershUserInfoFail("");
                } else {
                    onRefershUserInfoSuc(userInfo);
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onRefershUserInfoFail(msg);
            }
        });
    }

    public abstract void onRefershUserInfoSuc(UserInfo userInfo);

    public abstract void onRefershUserInfoFail(String errorMsg);
}
