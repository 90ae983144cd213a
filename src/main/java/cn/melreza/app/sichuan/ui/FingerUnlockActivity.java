/*
 * Runs the fingerprint login screen. initView builds an anonymous FingerUnlockUtil whose callbacks
 * report each outcome as a toast, then starts scanning straight away; tapping the fingerprint area
 * starts it again. A matched finger does not log in directly: it first refreshes the user info,
 * then stores the login, finishes and routes to the main screen. Scanning is stopped in both
 * onPause and onDestroy.
 */
package cn.melreza.app.sichuan.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.util.FingerUnlockUtil;
import cn.melreza.app.sichuan.util.Jump2Main;

import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.RefreshUserInfoUtil;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

//指纹解锁
public class FingerUnlockActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 指纹解锁
     */
    private FingerUnlockUtil mFingerUnLockUtil;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);
        TextView tvTitle = findViewById(R.id.tv_centertitle);
        tvTitle.setText(getResources().getString(R.string.string_login_dl));
        TextView tvMenu = findViewById(R.id.tv_menu);
        tvMenu.setText(getResources().getString(R.string.string_regist_ljzc));
        tvMenu.setOnClickListener(this);
        findViewById(R.id.tv_pwdlogin).setOnClickListener(this);
        findViewById(R.id.rl_finger_unlock).setOnClickListener(this);
        // Of these callbacks, success, failed and startFailedByDeviceLocked can leave the screen.
        // initFail, unEnabled and notMatch only show a toast.
        mFingerUnLockUtil = new FingerUnlockUtil() {
            protected void initFail(Throwable throwable) {
                ToastUtils.showShortToast(throwable.getLocalizedMessage());
            }

            protected void unEnabled(String noticeMsg) {
                ToastUtils.showShortToast(noticeMsg);
            }

            protected void success() {
                // Login completes only if the user-info refresh succeeds. If the refresh fails,
                // the user stays here with the error toast and can tap to scan again.
                new RefreshUserInfoUtil() {
                    @Override
                    public void onRefershUserInfoSuc(UserInfo userInfo) {
                        ToastUtils.showLongToast("登录成功");
                        // The login state is stored before finishing and jumping, so it is already
                        // set when the next screen starts.
                        UserController.setLoginSuc(userInfo);
                        finish();
                        new Jump2Main().jump2MainOrOldManMain(FingerUnlockActivity.this);
                    }

                    @Override
                    public void onRefershUserInfoFail(String error) {
                        ToastUtils.showShortToast(error);
                    }
                }.refreshUserInfo();
            }


            @Override
            protected void notMatch(int remainingTimes, String noticeMsg) {
                ToastUtils.showShortToast(noticeMsg);
            }

            // A final failure closes the screen whatever hasLocked says.
            protected void failed(boolean hasLocked, String noticeMsg) {
                ToastUtils.showLongToast(noticeMsg);
                finish();
            }

            @Override
            protected void startFailedByDeviceLocked(String noticeMsg) {
                ToastUtils.showLongToast(noticeMsg);
                finish();
            }

        };
        // Scanning begins as soon as the view is built, without waiting for a tap.
        mFingerUnLockUtil.startFinger(this);

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_finger_unlock;
    }


    @Override
    public void onClick(View view) {
        // Register opens on top of this screen and keeps it. Password login replaces this screen.
        if (view.getId() == R.id.tv_menu) {
            startActivity(new Intent(this, RegistActivity.class));
        } else if (view.getId() == R.id.tv_pwdlogin) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (view.getId() == R.id.rl_finger_unlock) {
            if (mFingerUnLockUtil != null) {
                mFingerUnLockUtil.startFinger(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stops whenever the screen leaves the foreground. No shown code restarts it on
        // return, so the user must tap rl_finger_unlock.
        mFingerUnLockUtil.stopFinger();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFingerUnLockUtil.stopFinger();
    }
}
