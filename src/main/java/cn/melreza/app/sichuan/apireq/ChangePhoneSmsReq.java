/*
 * Asks the server to send a change-of-mobile SMS code to the given number, after a connectivity
 * check. Non-null reply data counts as success, and onSendCpSuc always receives true.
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

public abstract class ChangePhoneSmsReq {


    public void getCode(String mobile){
        // With no network only a toast is shown and neither callback fires.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);

        MyHttpUtil.httpPost("/hsa-iep-usc-local/api/sms/sendChangeMobileSms", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                if (result.getData() != null) {
                    onSendCpSuc(true);
                } else {
                    // A reply without data is reported as failure with an empty message.
                    onSendCpFail("");
                }
            }

            @Override
            public void onError(Result result, String msg) {
                // The server or transport message is passed through unchanged.
                onSendCpFail(msg);
            }
        });

    }

    public abstract void onSendCpSuc(boolean isSuc);

    public abstract void onSendCpFail(String msg);
}
