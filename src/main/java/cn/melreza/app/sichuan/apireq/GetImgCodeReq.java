/*
 * Requests a fresh image verification code and passes the parsed ImgCodBean to a subclass.
 * getImgCode posts an empty JSON body after a connectivity check, and the reply is turned into
 * onGetImgCodeSuc or onGetImgCodeFail.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.ImgCodBean;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 介绍：获取图形验证码
 */

public abstract class GetImgCodeReq {
    public void getImgCode(){
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        // The endpoint is sent no parameters, so the body is an empty JSON object.
        JSONObject jsonObject = new JSONObject();

        MyHttpUtil.httpPost("hsa-pss-forward/app/login/forward/acct/codeImage", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data!=null){
                    try{
                        ImgCodBean bean = GsonUtil.GsonToBean(data, ImgCodBean.class);
                        // Only a non-null parsed bean reaches the success callback.
                        if (bean!=null){
                            onGetImgCodeSuc(bean);
                        }
                    }catch (Exception e){
                        // Parse errors report the anonymous callback's class name joined with the
                        // JSON error text.
                        onGetImgCodeFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else {
                    onGetImgCodeFail("");
                }

            }

            @Override
            public void onError(Result result, String errorMsg) {
                // Transport or server errors pass the library's message straight through.
                onGetImgCodeFail(errorMsg);
            }
        });
    }


    /**
     * Implementations receive the parsed code bean; this class reads none of its fields.
     */
    public abstract void onGetImgCodeSuc(ImgCodBean result);
    public abstract void onGetImgCodeFail(String t);
}
