/*
 * Checks an activation status with the server and, only when that status is "1", chains a second
 * request whose link URL decides success. queryStatus posts the app type and parses the data field
 * into AuthStatusBean. An active status leads to getLinkUrl, which runs an AliMotionResultReq and
 * forwards its outcome. A failure on either step, once a request has been sent, ends in
 * onGetActiveStatusFail. Success is reported with the AuthResultBean from the second step.
 */
package cn.melreza.app.sichuan.apireq;

import android.text.TextUtils;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.AuthResultBean;
import cn.melreza.app.sichuan.model.AuthStatusBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.ApiConfig;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class QueryActiveStatusReq {
    //查询医保电子凭证激活状态
    public void queryStatus() {
        // When offline, only a toast is shown, and neither step nor any callback runs.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Only appType from ApiConfig is sent; no common parameters are merged in.
        jsonObject.put("appType", ApiConfig.APP_TYPE);
        MyHttpUtil.httpPost(
                "hsa-pss-forward/web/pw/locUser/getEcStatus",
                jsonObject,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result result) {
                        String data = result.getData();
                        if (data != null) {
                            try {
                                AuthStatusBean authStatusBean = GsonUtil.GsonToBean(data, AuthStatusBean.class);
                                // Any status other than "1", including null, fails with a fixed
                                // not-activated message. Writing "1".equals keeps a null status
                                // from throwing here.
                                if ("1".equals(authStatusBean.getEcAuthStatus())) {
                                    getLinkUrl();
                                } else {
                                    onGetActiveStatusFail("医保电子凭证未激活");
                                }
                            } catch (Exception e) {
                                // Reached when parsing fails or authStatusBean is null. It is also
                                // reached if getLinkUrl throws while starting the second request.
                                onGetActiveStatusFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                            }
                        } else {
                            // Null data gets the same JSON-error message as a parse failure, not
                            // an empty string.
                            onGetActiveStatusFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                        }
                    }

                    @Override
                    public void onError(Result result, String errorMessage) {
                        onGetActiveStatusFail(errorMessage);
                    }
                }
        );
    }

    /**
     * This method is protected, so a subclass can replace the second step. By default it starts a
     * new AliMotionResultReq with an empty argument. TextUtils.isEmpty treats both a null and an
     * empty link URL as a failed face check.
     */
    protected void getLinkUrl() {
        new AliMotionResultReq() {
            @Override
            public void onGetMotionResultSuc(AuthResultBean authResultBean) {
                //判断url
                if (TextUtils.isEmpty(authResultBean.getLinkUrl())) {
                    onGetActiveStatusFail("人脸检测未通过");
                } else {
                    onGetActiveStatusSuc(authResultBean);
                }
            }

            @Override
            public void onGetMotionResultFail(String errorMsg) {
                // Errors from the second request are passed on unchanged, through the same failure
                // callback as the first step.
                onGetActiveStatusFail(errorMsg);
            }
        }.getMotionResult("");
    }

    /**
     * 已激活且获取到链接地址
     */
    public abstract void onGetActiveStatusSuc(AuthResultBean authResultBean);

    /**
     * 查询激活状态失败
     *
     * @param errorMsg
     */
    public abstract void onGetActiveStatusFail(String errorMsg);
}
