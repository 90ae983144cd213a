/*
 * Opens the medical insurance e-voucher. QueryActiveStatusReq checks activation: if active, its
 * link opens in the web view; if the failure message matches the not-activated text, a POST to
 * GETECAUTHURL fetches the activation link instead. The subclass hears the outcome through
 * onYssCardActivedStatus before any page opens.
 */
package cn.melreza.app.sichuan.util;

import android.app.Activity;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.apireq.QueryActiveStatusReq;
import cn.melreza.app.sichuan.model.AuthResultBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.http.ApiConfig;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 医保电子凭证：已激活时打开凭证页面，未激活时打开激活页面（地址由服务端返回）
 */
public abstract class OpenYssCardUtil {

    //QueryActiveStatusReq 未激活时的提示
    private static final String NOT_ACTIVED = "医保电子凭证未激活";

    public void startYssCard(final Activity activity) {
        new QueryActiveStatusReq() {
            @Override
            public void onGetActiveStatusSuc(AuthResultBean authResultBean) {
                // Status is reported with an empty reason before the voucher page starts.
                onYssCardActivedStatus("", true);
                StartWebviewUtil.startWebview(activity, activity.getString(R.string.string_tab_ybdzpz), authResultBean.getLinkUrl());
            }

            @Override
            public void onGetActiveStatusFail(String errorMsg) {
                // Not-activated is detected only by an exact text match with NOT_ACTIVED; any
                // other message goes down the error branch.
                if (NOT_ACTIVED.equals(errorMsg)) {
                    openActivePage(activity, errorMsg);
                } else {
                    ToastUtils.showShortToast(errorMsg);
                    onYssCardActivedStatus(errorMsg, false);
                }
            }
        }.queryStatus();
    }

    //获取电子凭证激活地址并打开
    private void openActivePage(final Activity activity, final String reason) {
        // The request body carries only appType from ApiConfig.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appType", ApiConfig.APP_TYPE);
        MyHttpUtil.httpPost(Api.GETECAUTHURL, jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                // Reported as not activated, with the original reason, even when fetching the link
                // succeeds.
                onYssCardActivedStatus(reason, false);
                // Null data or a null link opens nothing and shows no toast.
                AuthResultBean bean = result.getData() == null ? null : GsonUtil.GsonToBean(result.getData(), AuthResultBean.class);
                if (bean != null && bean.getLinkUrl() != null) {
                    StartWebviewUtil.startWebview(activity, activity.getString(R.string.string_tab_ybdzpz), bean.getLinkUrl());
                }
            }

            @Override
            public void onError(Result result, String msg) {
                // Errors here are shown and reported with the HTTP message instead of the earlier
                // reason.
                ToastUtils.showShortToast(msg);
                onYssCardActivedStatus(msg, false);
            }
        });
    }

    /**
     * @param errorReason 未激活或失败的原因
     * @param isActivied  是否已激活
     */
    public abstract void onYssCardActivedStatus(String errorReason, boolean isActivied);
}
