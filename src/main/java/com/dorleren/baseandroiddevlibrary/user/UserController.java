/*
 * Keeps login state in Hawk: the IS_LOGINED flag, the USER_INFO profile and the USER_ACCT account,
 * and it deletes ACCESSTOKEN on logout. setLoginSuc stores the profile and flag, then posts
 * LOGIN_SUC_EVENT on EventBus's default bus. setLogoutSuc deletes only the access token and clears
 * the flag, then posts LOGOUT_SUC_EVENT. The listener overload also calls Api.LOGOUT and reports
 * back once the server answers, whether the call succeeded or failed.
 */
package com.dorleren.baseandroiddevlibrary.user;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户登录状态管理
 * 用户信息保存在 Hawk（HawkParam.USER_INFO），每次都从 Hawk 读取，其它地方写入的修改也能读到
 */
public class UserController {

    //登录成功、退出登录的EventBus消息
    public static final String LOGIN_SUC_EVENT = "login_suc_event";
    public static final String LOGOUT_SUC_EVENT = "logout_suc_event";

    /**
     * 是否已登录
     */
    public static boolean isLogin() {
        // Returns false when the flag has never been written.
        return Hawk.get(HawkParam.IS_LOGINED, false);
    }

    /**
     * 获取保存的用户信息（退出登录后仍保留，是否登录看isLogin）
     *
     * @throws UserException 没有保存的用户时
     */
    public static UserInfo getUserInfo() throws UserException {
        // Still returns the profile after logout, because logout does not delete USER_INFO; it
        // throws only when no profile was ever saved.
        UserInfo userInfo = Hawk.get(HawkParam.USER_INFO);
        if (userInfo == null) {
            throw new UserException("用户未登录");
        }
        return userInfo;
    }

    /**
     * 登录成功：保存用户信息和账号，通知各界面
     */
    public static void setLoginSuc(UserInfo userInfo) {
        Hawk.put(HawkParam.USER_INFO, userInfo);
        Hawk.put(HawkParam.IS_LOGINED, true);
        // 记住账号：登录界面预填，指纹登录按此账号的指纹开关
        Hawk.put(HawkParam.USER_ACCT, userInfo.getMobile());
        // Posted after the Hawk writes, so subscribers that read Hawk see the new state.
        EventBus.getDefault().post(LOGIN_SUC_EVENT);
    }

    /**
     * 退出登录（本地）：清除accessToken和登录状态，通知各界面
     * 用户信息、账号、指纹开关、参保信息缓存和refreshToken保留（指纹登录用refreshToken换取新的登录状态）
     */
    public static void setLogoutSuc() {
        clearLoginInfo();
        EventBus.getDefault().post(LOGOUT_SUC_EVENT);
    }

    /**
     * 退出登录：通知后台注销当前token，本地退出，后台返回后（成功或失败）回调
     */
    public static void setLogoutSuc(final OnLogoutListenner onLogoutListenner) {
        // 请求头里的token在发起请求时就已读取，之后即可清除本地登录信息
        MyHttpUtil.httpPost(Api.LOGOUT, new JSONObject(), new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                onLogoutDone(onLogoutListenner);
            }

            @Override
            public void onError(Result result, String msg) {
                onLogoutDone(onLogoutListenner);
            }
        });
        // The local logout runs right after the request starts, without waiting for it, so
        // LOGOUT_SUC_EVENT is posted before the listener fires from the request callback.
        setLogoutSuc();
    }

    private static void onLogoutDone(OnLogoutListenner onLogoutListenner) {
        // A null listener is allowed; the logout still happens, just without a callback.
        if (onLogoutListenner != null) {
            onLogoutListenner.onLogoutSucListenner();
        }
    }

    private static void clearLoginInfo() {
        Hawk.delete(HawkParam.ACCESSTOKEN);
        // IS_LOGINED is set to false rather than deleted; isLogin returns false either way.
        Hawk.put(HawkParam.IS_LOGINED, false);
    }

    /**
     * 退出登录成功回调
     */
    public interface OnLogoutListenner {
        void onLogoutSucListenner();
    }
}
