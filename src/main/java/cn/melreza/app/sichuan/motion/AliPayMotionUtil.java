/*
 * Runs a face check as a chain of calls. The start paths end in openMotionPage, which registers an
 * Application lifecycle listener and launches WebViewActivity. When the host activity later
 * resumes after having paused, queryMotionResult fetches the outcome. Subclasses get onMotionSuc
 * only when the returned certify id matches the one this run opened, and onMotionFail for every
 * other outcome that is reported. needLoading is overwritten by each full startMotion call and
 * read by every later loading call, so one instance should drive one check at a time.
 */
package cn.melreza.app.sichuan.motion;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melreza.app.sichuan.apireq.AliMotionParamReq;
import cn.melreza.app.sichuan.apireq.AliMotionResultReq;
import cn.melreza.app.sichuan.model.AuthResultBean;
import cn.melreza.app.sichuan.model.MotionParamBean;
import cn.melreza.app.sichuan.web.WebViewActivity;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;

/**
 * 刷脸认证工具
 * 流程：获取刷脸参数(AliMotionParamReq) -> 在WebViewActivity中打开认证页面 -> 用户返回当前页面后查询认证结果(AliMotionResultReq)，
 * 返回的certifyId与本次发起的一致才算认证通过。
 * 可在任意线程调用(网页的js桥在后台线程调用)，回调都在主线程。
 * 注意：子类的回调里会直接调用宿主的showLoading/dismissLoading/finish/startActivity，本类不能声明同名方法。
 */
public abstract class AliPayMotionUtil {

    /**
     * Default failure text, used when the result id does not match or the server sends an empty
     * message.
     */
    private static final String MOTION_FAIL = "人脸认证未通过";
    private static final String MOTION_TITLE = "人脸认证";

    /**
     * 是否显示加载框(宿主为BaseActivity时)
     */
    private boolean needLoading = true;

    /**
     * 认证通过
     */
    protected abstract void onMotionSuc(AuthResultBean motionResultBean);

    /**
     * 认证失败
     */
    protected abstract void onMotionFail(String errMsg);

    /**
     * 已登录用户刷脸
     *
     * @param bizCode 刷脸系统id，空则用后台默认
     */
    public void startMotion(Activity activity, String bizCode) {
        // Delegates with the loading dialog turned on.
        startMotion(activity, bizCode, true);
    }

    /**
     * 已登录用户刷脸
     *
     * @param bizCode     刷脸系统id，空则用后台默认
     * @param showLoading 是否显示加载框(宿主自己有加载框时传false)
     */
    public void startMotion(Activity activity, String bizCode, boolean showLoading) {
        // Fills in an empty id number and name, and marks the user as logged in.
        startMotion(activity, bizCode, "", "", true, showLoading);
    }

    /**
     * 按证件号、姓名刷脸
     *
     * @param bizCode       刷脸系统id，空则用后台默认
     * @param idnum         证件号，已登录且为空时取当前用户
     * @param name          姓名
     * @param isLoginStatus 是否已登录
     * @param showLoading   是否显示加载框
     */
    public void startMotion(final Activity activity, final String bizCode, final String idnum, final String name,
                            final boolean isLoginStatus, boolean showLoading) {
        // Stored before the hop to the main thread, so both the parameter request and the later
        // result query follow this choice.
        needLoading = showLoading;
        // The request chain starts on the main thread so that loading can touch the host's dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is shown only when the network is connected; the request below is
                // sent either way.
                if (NetWorkUtil.isNetworkConnected(activity)) {
                    loading(activity, true);
                }
                // A null bizCode is sent as an empty string, and the second argument is always
                // empty.
                new AliMotionParamReq() {
                    @Override
                    public void onGetMotionParamSuc(MotionParamBean param) {
                        loading(activity, false);
                        // If either field is empty there is nothing to open, so the run ends in
                        // failure instead of opening the web page.
                        if (TextUtils.isEmpty(param.getCertifyId()) || TextUtils.isEmpty(param.getUrl())) {
                            onMotionFail("获取刷脸参数失败");
                            return;
                        }
                        openMotionPage(activity, param.getCertifyId(), param.getUrl());
                    }

                    @Override
                    public void onGetMotionParamFail(String msg) {
                        loading(activity, false);
                        // Falls back to a generic message when the server message is empty.
                        onMotionFail(TextUtils.isEmpty(msg) ? "获取刷脸参数失败" : msg);
                    }
                }.getMotionParam(bizCode == null ? "" : bizCode, "", idnum, name, isLoginStatus);
            }
        });
    }

    /**
     * 已有刷脸参数(登录时后台下发)时直接打开认证页面
     */
    public void startMotion(final Activity activity, final String certifyId, final String url) {
        // Skips the parameter request and goes straight to the page. It still posts to the main
        // thread so that callers on other threads can use it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(certifyId) || TextUtils.isEmpty(url)) {
                    onMotionFail("获取刷脸参数失败");
                    return;
                }
                openMotionPage(activity, certifyId, url);
            }
        });
    }

    /**
     * 打开认证页面，宿主页面重新回到前台时查询结果
     */
    private void openMotionPage(final Activity activity, final String certifyId, String url) {
        // The listener is registered on the Application, so it sees the host's pause and resume
        // while WebViewActivity covers it.
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Prevents a query on a resume that is not preceded by a pause. Only the sequence
            // launch, host paused, then host resumed triggers the query.
            private boolean hasLeft = false;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    hasLeft = true;
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity && hasLeft) {
                    // Unregistered before the query so that any later resume of the host does not
                    // query again.
                    application.unregisterActivityLifecycleCallbacks(this);
                    queryMotionResult(activity, certifyId);
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // If the host is destroyed before it resumes, the listener is dropped, no result
                // is queried and neither callback fires.
                if (a == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        // Launched after registering, so the pause caused by this launch is already seen by the
        // listener.
        WebViewActivity.lunch(activity, MOTION_TITLE, url, true);
    }

    /**
     * 查询认证结果
     */
    private void queryMotionResult(final Activity activity, final String certifyId) {
        // As at the start, the dialog is shown only when the network is connected; the query is
        // sent regardless.
        if (NetWorkUtil.isNetworkConnected(activity)) {
            loading(activity, true);
        }
        new AliMotionResultReq() {
            @Override
            public void onGetMotionResultSuc(AuthResultBean param) {
                loading(activity, false);
                // certifyId is the non-empty id that this run opened, so a null or different id in
                // the response counts as failure instead of throwing.
                if (certifyId.equals(param.getCertifyId())) {
                    onMotionSuc(param);
                } else {
                    onMotionFail(MOTION_FAIL);
                }
            }

            @Override
            public void onGetMotionResultFail(String msg) {
                loading(activity, false);
                // Generic failure text replaces an empty server message.
                onMotionFail(TextUtils.isEmpty(msg) ? MOTION_FAIL : msg);
            }
        }.getMotionResult(certifyId);
    }

    /**
     * Shows or hides the host's loading dialog. It does nothing when loading is off for this run
     * or when the host is not a BaseActivity, so a plain Activity host gets no dialog.
     */
    private void loading(Activity activity, boolean show) {
        if (!needLoading || !(activity instanceof BaseActivity)) {
            return;
        }
        if (show) {
            ((BaseActivity) activity).showLoading();
        } else {
            ((BaseActivity) activity).dismissLoading();
        }
    }
}
