package com.dorleren.baseandroiddevlibrary.user;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;

/**
 * 重新获取当前登录用户的信息（实名认证、指纹登录之后），保存由调用方通过 UserController.setLoginSuc 完成
 */
public abstract class RefreshUserInfoUtil {

    public void refreshUserInfo() {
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
