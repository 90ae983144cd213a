/*
 * Sends the account, password, captcha uuid and typed code to Api.LOGIN, along with deviceId and
 * appType from OtherParmsUtil, and parses the reply's data into a LoginBean. The subclass gets
 * onLoginSuc with the bean or onLoginFail with a message. Nothing is saved here, so the subclass
 * must tell from the bean whether it holds tokens or face-check fields.
 */
package com.dorleren.baseandroiddevlibrary.user;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.OtherParmsUtil;

/**
 * 账号密码登录
 */
public abstract class LoginReq {

    /**
     * 登录
     *
     * @param pwd          sha256 后的密码
     * @param account      账号（身份证号或手机号）
     * @param imgCodBean   当前的图形验证码，提交它的 uuid
     * @param inputImgCode 输入的图形验证码
     */
    public void login(String pwd, String account, ImgCodBean imgCodBean, String inputImgCode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("acct", account);
        jsonObject.put("pwd", pwd);
        // A missing bean or uuid sends an empty string, so the uuid key is always present in the
        // body.
        jsonObject.put("uuid", imgCodBean == null || imgCodBean.getUuid() == null ? "" : imgCodBean.getUuid());
        jsonObject.put("imgCode", inputImgCode);
        //添加公共请求参数（设备id：新设备登录需要人脸验证）
        new OtherParmsUtil().setOtherParam(jsonObject);

        MyHttpUtil.httpPost(Api.LOGIN, jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                // Null data and data that parses to null both fail with an empty message; only a
                // Gson exception gets the parse-error text.
                if (data == null) {
                    onLoginFail("");
                    return;
                }
                LoginBean bean;
                try {
                    bean = GsonUtil.GsonToBean(data, LoginBean.class);
                } catch (Exception e) {
                    onLoginFail("数据解析异常");
                    return;
                }
                if (bean == null) {
                    onLoginFail("");
                } else {
                    // Any non-null bean is passed on even if all its fields are empty; the
                    // subclass checks tokens against certifyId and url.
                    onLoginSuc(bean);
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onLoginFail(msg);
            }
        });
    }

    public abstract void onLoginSuc(LoginBean loginBean);

    public abstract void onLoginFail(String errorMsg);
}
