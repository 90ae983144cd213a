/*
 * Requests the parameters for a face-verification session from the server and hands the parsed
 * MotionParamBean to a subclass. getMotionParam first checks connectivity, then builds a JSON body
 * from the return URL, the business code and the identity-card certificate type. Name and
 * certificate number come either from the arguments or, when logged in with no number given, from
 * the stored user info. The asynchronous reply is parsed and sent to onGetMotionParamSuc, while
 * error replies, null data and parse failures go to onGetMotionParamFail.
 */
package cn.melreza.app.sichuan.apireq;

import android.text.TextUtils;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.MotionParamBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;

public abstract  class AliMotionParamReq {
    //港澳居民来往内地通行证
    public static final String HOME_VISIT_PERMIT_HK_MC = "HOME_VISIT_PERMIT_HK_MC";
    //台湾居民来往大陆通行证
    public static final String HOME_VISIT_PERMIT_TAIWAN = "HOME_VISIT_PERMIT_TAIWAN";
    //港澳居住证
    public static final String RESIDENCE_PERMIT_HK_MC = "RESIDENCE_PERMIT_HK_MC";
    //台湾居住证
    public static final String RESIDENCE_PERMIT_TAIWAN = "RESIDENCE_PERMIT_TAIWAN";
    //身份证
    public static final String IDENTITY_CARD = "IDENTITY_CARD";

    /**
     * 刷脸获取参数
     * @param bizCode 刷脸系统id
     * @param returnUrl 刷脸成功后跳转url
     * @param idnum 证件号
     * @param name 姓名
     * @param isLoginStatus 是否已登录
     */
    public void getMotionParam(String bizCode, String returnUrl, String idnum, String name, boolean isLoginStatus) {
        // With no network the method only shows a toast and returns, so neither callback fires.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("returnUrl", returnUrl);
        jsonObject.put("bizCode", bizCode);
        // The certificate type is fixed to IDENTITY_CARD whatever the arguments are.
        jsonObject.put("platCertType", IDENTITY_CARD);
        //未登录时使用传入的姓名和证件号；已登录且未传证件号时取当前用户信息
        if(!isLoginStatus){
            jsonObject.put("name", name);
            jsonObject.put("certNo", idnum);
        }else{
            if (TextUtils.isEmpty(idnum)){
                // If reading the user info throws UserException, name and certNo are left out of
                // the body and the request is still sent.
                try {
                    jsonObject.put("name", UserController.getUserInfo().getName());
                    jsonObject.put("certNo", UserController.getUserInfo().getCertNo());
                } catch (UserException e) {
                    e.printStackTrace();
                }

            }else {
                jsonObject.put("name", name);
                jsonObject.put("certNo", idnum);
            }
        }

        MyHttpUtil.httpPost("hsa-pss-pw-plug/api/verify/alipayVerify/getVerifyFaceUrl", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data != null) {
                    try {
                        MotionParamBean bean = GsonUtil.GsonToBean(data, MotionParamBean.class);
                        // A null bean after parsing calls neither callback, so the caller hears
                        // nothing in that case.
                        if (bean != null) {
                            onGetMotionParamSuc(bean);
                        }
                    } catch (Exception e) {
                        // Inside the anonymous callback, getClass() is that callback's class, so
                        // the message is its class name followed by the JSON-error string.
                        onGetMotionParamFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    // Null data is reported with an empty message.
                    onGetMotionParamFail("");

                }
            }

            @Override
            public void onError(Result result, String msg) {
                onGetMotionParamFail(msg);
            }
        });
    }


    /**
     * Joins a fixed prefix with two millisecond timestamps, the Date value first and then the
     * Calendar value, both read at nearly the same instant.
     */
    private   String getOutOrderNumber() {
        Calendar cd = Calendar.getInstance();
        long time = cd.getTimeInMillis();
        Date date = new Date();
        return "QHYLBZ" + date.getTime() + time;
    }

    public abstract void onGetMotionParamSuc(MotionParamBean param);

    public abstract void onGetMotionParamFail(String msg);
}
