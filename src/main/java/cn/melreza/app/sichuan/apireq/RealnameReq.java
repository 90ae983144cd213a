/*
 * Submits a name and certificate number for identity verification, together with the stored access
 * token, and reports the outcome to subclass callbacks. realName checks connectivity, builds the
 * body, merges the common parameters and posts it. The response is judged only by whether its data
 * field is present.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.OtherParmsUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

public abstract class RealnameReq {
    public void realName(String name, String certNo) {
        // When offline, a toast is shown and neither onRealNameSuc nor onRealNameFail is called.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // certType and crtfState are fixed string codes sent on every call. Only certNo and name
        // come from the caller.
        jsonObject.put("certType", "1");
        jsonObject.put("crtfState", "2");
        jsonObject.put("certNo", certNo);
        jsonObject.put("name", name);
        // The token is read from Hawk at call time, so it is whatever was last saved under
        // HawkParam.ACCESSTOKEN.
        jsonObject.put("accessToken", Hawk.get(HawkParam.ACCESSTOKEN));
        //添加公共请求参数
        OtherParmsUtil otherParmsUtil = new OtherParmsUtil();
        otherParmsUtil.setOtherParam(jsonObject);
        MyHttpUtil.httpPost(
                "hsa-pss-pw-plug/api/psn/identify",
                jsonObject,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result result) {
                        if (result.getData() != null) {
                            // The flag passed here is always true. A failure never arrives as
                            // false; it goes through onRealNameFail instead.
                            onRealNameSuc(true);
                        } else {
                            // Null data yields an empty error message.
                            onRealNameFail("");
                        }
                    }

                    @Override
                    public void onError(Result result, String errorMessage) {
                        onRealNameFail(errorMessage);
                    }
                }
        );
    }

    /**
     * 实名认证成功
     *
     * @param suc
     */
    public abstract void onRealNameSuc(boolean suc);

    /**
     * 实名认证失败
     *
     * @param errorMsg
     */
    public abstract void onRealNameFail(String errorMsg);
}
