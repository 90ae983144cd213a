/*
 * Sends the account and an SMS verification code to update the account's phone number, after a
 * connectivity check. The outcome is reported through two abstract callbacks. Success means only
 * that the reply carried non-null data: that data is never read, and onChangePhoneSuc always
 * receives true.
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

public abstract class ChangePhoneReq {

    public void changePhone(String accout, String verifyCode) {
        // With no network a toast is shown and neither callback fires.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("acct", accout);
        jsonObject.put("verifyCode",verifyCode);
        MyHttpUtil.httpPost("hsa-pss-pw-plug/api/acct/updateTel",jsonObject,new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                if (result.getData()!=null){
                    onChangePhoneSuc(true);
                }else {
                    // Null data counts as failure and is reported with an empty message.
                    onChangePhoneFail("");
                }

            }

            @Override
            public void onError(Result result, String msg) {
                onChangePhoneFail(msg);
            }
        });
    }

    public abstract void onChangePhoneSuc(boolean isSuc);

    public abstract void onChangePhoneFail(String msg);


}
