/*
 * Asks the server to send a registration verification SMS to a mobile number and reports whether
 * the request was accepted. getCode checks connectivity and posts a body holding only the mobile
 * number. The outcome goes to one of two abstract callbacks that a subclass supplies.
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

public abstract class RegistSmsReq {
    public void getCode(String mobile) {
        // When offline, a toast is shown and neither callback runs.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // The number is sent as given, with no format check and no common parameters merged in.
        jsonObject.put("mobile", mobile);
        MyHttpUtil.httpPost(
                "hsa-pss-pw-plug/api/acct/sendRegSms",
                jsonObject,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result result) {
                        // A data field that is present means success, whatever it contains, and
                        // onSendCpSuc always receives true.
                        if (result.getData() != null) {
                            onSendCpSuc(true);
                        } else {
                            // Null data reports failure with an empty string.
                            onSendCpFail("");
                        }
                    }

                    @Override
                    public void onError(Result result, String errorMessage) {
                        onSendCpFail(errorMessage);
                    }
                }
        );
    }

    /**
     * 发送注册验证码成功
     *
     * @param suc
     */
    public abstract void onSendCpSuc(boolean suc);

    /**
     * 发送注册验证码失败
     *
     * @param errorMsg
     */
    public abstract void onSendCpFail(String errorMsg);
}
