/*
 * Changes the logged-in account's password, after a connectivity check. Old and new passwords are
 * each hashed with SHA-256 before they are posted. Non-null reply data is reported as success with
 * true, while an empty reply or an error goes to onChangePwdFail.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class ChangePwdReq {
    public void changePwd(String oldPwd, String newPwd) {

        // With no network a toast is shown and neither callback fires.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // The same input always yields the same digest, so the server compares stored digests
        // rather than plain passwords.
        jsonObject.put("oldPwd", SecurityUtil.sha256Encode(oldPwd));
        jsonObject.put("newPwd", SecurityUtil.sha256Encode(newPwd));

        MyHttpUtil.httpPost("hsa-pss-pw-plug/api/acct/changePwd", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                if (result.getData() != null) {
                    onChangePwdSuc(true);
                } else {
                    // Null data counts as failure and is reported with an empty message.
                    onChangePwdFail("");
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onChangePwdFail(msg);
            }
        });
    }

    public abstract void onChangePwdSuc(boolean isSuc);

    public abstract void onChangePwdFail(String msg);
}
