/*
 * Registers an account and logs in with a single request built from a phone number, a password,
 * identity details and an SMS code, then reports the outcome to subclass callbacks. regist checks
 * connectivity, builds the body, merges the common parameters and posts it. Success depends only
 * on the response carrying data.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;

import com.syrirex.ro.utils.MD5Utils;
import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.OtherParmsUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class RegistReq {
    public void regist(String pwd, String tel, String certNo, String psnName, String vCode) {
        // When offline, a toast is shown and no callback runs.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // openId is not supplied by the caller; it is derived from certNo through
        // MD5Utils.encodeMD5.
        jsonObject.put("openId", MD5Utils.encodeMD5(certNo));
        jsonObject.put("acct", tel);
        // The password goes into the body exactly as passed in. This method does no hashing.
        jsonObject.put("pwd", pwd);
        jsonObject.put("name", psnName);
        // certType, crtfState and channel are fixed for every registration. certType is sent as
        // the string "01", while crtfState and channel are sent as numbers.
        jsonObject.put("certType", "01");
        jsonObject.put("certNo", certNo);
        jsonObject.put("crtfState", 1);
        jsonObject.put("channel", 13);
        jsonObject.put("vCode", vCode);
        //添加公共请求参数
        OtherParmsUtil otherParmsUtil = new OtherParmsUtil();
        otherParmsUtil.setOtherParam(jsonObject);
        MyHttpUtil.httpPost(
                "hsa-pss-pw-plug/api/auth/uniformRegAndLogin",
                jsonObject,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result result) {
                        if (result.getData() != null) {
                            // The flag is always true. A server rejection arrives through onError
                            // and then onRegistFail.
                            onRegistSuc(true);
                        } else {
                            // Null data fails with an empty message.
                            onRegistFail("");
                        }
                    }

                    @Override
                    public void onError(Result result, String errorMessage) {
                        onRegistFail(errorMessage);
                    }
                }
        );
    }

    /**
     * 注册成功
     *
     * @param suc
     */
    public abstract void onRegistSuc(boolean suc);

    /**
     * 注册失败
     *
     * @param errorMsg
     */
    public abstract void onRegistFail(String errorMsg);
}
