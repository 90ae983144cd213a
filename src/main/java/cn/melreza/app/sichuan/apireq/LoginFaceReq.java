/*
 * Logs the user in with a face verification id and hands the resulting LoginBean to a subclass.
 * loginFace posts certifyId, parses the data field as a LoginBean, then calls onLoginSuc or
 * onLoginFail.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.BaseAppliciation;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.LoginBean;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 介绍：人脸登录
 */

public abstract class LoginFaceReq {
    public void loginFace(String certifyId){
        // Connectivity is checked against BaseAppliciation's context; when offline only a toast
        // appears and no callback runs.
        if (!NetWorkUtil.isNetworkConnected(BaseAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("certifyId",certifyId);

        MyHttpUtil.httpPost("hsa-pss-forward/app/login/forward/acct/loginByFace", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data!=null){
                    try {
                        LoginBean bean = GsonUtil.GsonToBean(data,LoginBean.class);
                        // onLoginSuc only ever receives a non-null bean.
                        if (bean!=null){
                            onLoginSuc(bean);
                        }
                    }catch (Exception e){
                        // Here the parse-failure message is only the JSON error text, with no
                        // class name prefix.
                        onLoginFail(BaseAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else {
                    // A reply with null data fails with an empty message.
                    onLoginFail("");
                }
            }

            @Override
            public void onError(Result result, String errorMsg) {
                onLoginFail(errorMsg);
            }
        });
    }


    /**
     * Receives the parsed login data; this class does not store it.
     */
    public abstract void onLoginSuc(LoginBean result);
    public abstract void onLoginFail(String t);
}
