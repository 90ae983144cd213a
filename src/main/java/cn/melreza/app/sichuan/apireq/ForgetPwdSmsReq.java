/*
 * Asks the server to send a password-change SMS code to a phone number and reports the outcome
 * through two abstract callbacks that a subclass implements. getCode checks connectivity, posts
 * the number as mobile, then maps the reply to onSendCpSuc or onSendCpFail.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 介绍：修改密码获取验证码
 */

public abstract class ForgetPwdSmsReq {
    public void getCode(String phone){
        // When offline only a toast is shown and neither callback runs.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile",phone);

        MyHttpUtil.httpPost("hsa-iep-usc-local/api/sms/sendChangePwdSms", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                // Any non-null data counts as success; its content is not read.
                if (data!=null){
                    onSendCpSuc(true);
                }else {
                    onSendCpFail("");
                }
            }

            @Override
            public void onError(Result result, String errorMsg) {
                onSendCpFail(errorMsg);
            }
        });
    }


    public abstract void onSendCpSuc(boolean result);
    public abstract void onSendCpFail(String t);
}
