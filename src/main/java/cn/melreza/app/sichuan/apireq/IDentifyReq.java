/*
 * Submits the logged-in user's name, certificate type and number for real-name verification, and
 * reports a boolean result through abstract callbacks. identify reads the token from Hawk and the
 * identity from UserController, posts them, and calls onIdentifySuc or onIdentifyFail.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

/**
 * 介绍：实名认证
 */

public abstract class IDentifyReq {
    public void identify(){
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // Hawk.get returns the supplied empty default when no token is stored, so the accessToken
        // field is always present.
        jsonObject.put("accessToken", Hawk.get(HawkParam.ACCESSTOKEN,""));
        // If user info throws UserException, the failure is reported and no request is sent.
        try {
            jsonObject.put("name", UserController.getUserInfo().getName());
            jsonObject.put("certType", UserController.getUserInfo().getCertType());
            jsonObject.put("certNo", UserController.getUserInfo().getCertNo());
            // crtfState is fixed at the string "1" for every call.
            jsonObject.put("crtfState","1");
        }catch (UserException e){
            e.printStackTrace();
            onIdentifyFail(e.getMessage());
            return;
        }

        MyHttpUtil.httpPost("hsa-pss-pw-plug/api/psn/identify", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                // Success depends only on data being non-null; its content is not read.
                if (data!=null){
                    onIdentifySuc(true);
                }else {
                    onIdentifyFail("");
                }
            }

            @Override
            public void onError(Result result, String errorMsg) {
                // Server or transport failures forward the library's message to onIdentifyFail.
                onIdentifyFail(errorMsg);
            }
        });
    }


    /**
     * The boolean is always true when this runs, so implementations need not branch on it.
     */
    public abstract void onIdentifySuc(boolean result);
    public abstract void onIdentifyFail(String t);
}
