/*
 * Resets a forgotten password from the account, a verification code and the new password, after a
 * connectivity check. The body is passed to OtherParmsUtil before posting. Non-null reply data is
 * reported to onResetSuc with true, while errors and empty replies go to onResetFail.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.OtherParmsUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract  class ForgetPwdReq {

    public void resetPwd(String acct, String vCode, String newPwd) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            // With no network a toast is shown and neither callback fires.
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("acct",acct);
        jsonObject.put("vCode",vCode);
        // The new password is put into the body exactly as passed in, so any hashing must happen
        // before resetPwd is called.
        jsonObject.put("newPwd",newPwd);
        jsonObject.put("findType",0);
        OtherParmsUtil otherParmsUtil = new OtherParmsUtil();
        // The same JSONObject reference is passed, so any change setOtherParam makes to it becomes
        // part of the request, which is why this call comes after the fields above and before the
        // post.
        otherParmsUtil.setOtherParam(jsonObject);
        MyHttpUtil.httpPost("hsa-pss-pw-plug/api/acct/findBackPwdNew", jsonObject , new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                if (result.getData()!=null){
                    onResetSuc(true);

                }else {
                    // Null data is reported as failure with an empty message.
                    onResetFail("");
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onResetFail(msg);
            }
        });
    }

    public abstract void onResetSuc(boolean isSuc);

    public abstract void onResetFail(String msg);

}
