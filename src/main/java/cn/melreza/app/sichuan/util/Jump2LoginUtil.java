/*
 * Picks the login screen: fingerprint unlock when the saved account has its fingerprint switch on,
 * otherwise password login. The switch is read from Hawk under a key built from that account.
 */
package cn.melreza.app.sichuan.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.melreza.app.sichuan.ui.FingerUnlockActivity;
import cn.melreza.app.sichuan.ui.LoginActivity;

import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

/**
 * 跳转登录：上次登录的账号开启了指纹解锁时打开指纹解锁，否则打开密码登录
 */
public class Jump2LoginUtil {

    public void jump2Login(Activity activity) {
        if (isFingerOn()) {
            activity.startActivity(new Intent(activity, FingerUnlockActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * @param msg 未开启指纹解锁时的提示（已在登录界面，不再打开登录界面）
     */
    public void jump2Login(Activity activity, String msg) {
        // This overload never opens LoginActivity; without the fingerprint switch it only shows
        // msg.
        if (isFingerOn()) {
            activity.startActivity(new Intent(activity, FingerUnlockActivity.class));
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    //指纹开关按手机号保存（同LoginActivity）
    private boolean isFingerOn() {
        // Example: account "abc" reads the key SWICH_FINGER_UNLOCK + "abc"; with no saved account
        // the answer is false and the second lookup is skipped.
        String mobile = Hawk.get(HawkParam.USER_ACCT, "");
        return !TextUtils.isEmpty(mobile) && Hawk.get(HawkParam.SWICH_FINGER_UNLOCK + mobile, false);
    }
}
