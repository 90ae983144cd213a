/*
 * Fetches the current account's profile by POSTing an empty JSON object to Api.QUERYPSNINFO and
 * parsing the reply's data text into a UserInfo. Success goes to onGetUserInfoSuc; each other
 * outcome goes to onGetUserInfoFail, where an empty message means the server sent no usable data.
 */
package com.dorleren.baseandroiddevlibrary.user;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;

/**
 * 登录后获取用户信息（按 accessToken 查询当前账号）
 */
public abstract class GetUserInfoReq {

    public void getUserInfo() {
        MyHttpUtil.httpPost(Api.QUERYPSNINFO, new JSONObject(), new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                // Null data and data that parses to null both report an empty message;
                // empty-string data makes GsonToBean return null and ends in the same branch.
                if (data == null) {
                    onGetUserInfoFail("");
                    return;
                }
                UserInfo userInfo;
                try {
                    // Gson throws on malformed JSON; the exception is caught and reported with a
                    // fixed parse-error message.
                    userInfo = GsonUtil.GsonToBean(data, UserInfo.class);
                } catch (Exception e) {
                    onGetUserInfoFail("数据解析异常");
                    return;
                }
                if (userInfo == null) {
                    onGetUserInfoFail("");
                } else {
                    onGetUserInfoSuc(userInfo);
                }
            }

            @Override
            public void onError(Result result, String msg) {
                // The message from MyHttpUtil is passed on unchanged.
                onGetUserInfoFail(msg);
            }
        });
    }

    public abstract void onGetUserInfoSuc(UserInfo userInfo);

    public abstract void onGetUserInfoFail(String errorMsg);
}
