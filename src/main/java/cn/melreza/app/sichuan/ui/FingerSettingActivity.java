/*
 * Toggle for fingerprint login. The checkbox shows a Hawk flag whose key is the switch prefix plus
 * the user's mobile number. Turning it on unchecks it again and starts a fingerprint scan, and
 * only the success callback saves true and checks the box. Turning it off stops any scan and saves
 * false at once, and onPause also stops scanning.
 */
package cn.melreza.app.sichuan.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.util.FingerUnlockUtil;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

/**
 * 指纹登录设置：开启前先验证一次指纹，开关按用户手机号保存（HawkParam.SWICH_FINGER_UNLOCK + 手机号）
 */
public class FingerSettingActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox mCbFinger;
    /**
     * Per-user Hawk key. It stays null when the user info cannot be read, and the checkbox is then
     * disabled.
     */
    private String mSwitchKey;
    private FingerUnlockUtil mFingerUnlockUtil;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_finger_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_finger_setting));
        findViewById(R.id.iv_back).setOnClickListener(this);
        mCbFinger = findViewById(R.id.cb_finger);
        mCbFinger.setOnClickListener(this);
        try {
            mSwitchKey = HawkParam.SWICH_FINGER_UNLOCK + UserController.getUserInfo().getMobile();
            mCbFinger.setChecked(Hawk.get(mSwitchKey, false));
        } catch (UserException e) {
            e.printStackTrace();
            mCbFinger.setEnabled(false);
        }

        // Every callback except success only shows its message, so a failed, mismatched or locked
        // scan leaves the switch off.
        mFingerUnlockUtil = new FingerUnlockUtil() {
            @Override
            protected void initFail(Throwable throwable) {
                ToastUtils.showShortToast(throwable.getLocalizedMessage());
            }

            @Override
            protected void unEnabled(String noticeMsg) {
                ToastUtils.showShortToast(noticeMsg);
            }

            @Override
            protected void success() {
                // The only place where the switch is saved as on.
                Hawk.put(mSwitchKey, true);
                mCbFinger.setChecked(true);
                ToastUtils.showShortToast(getString(R.string.string_finger_open));
            }

            @Override
            protected void notMatch(int remainingTimes, String noticeMsg) {
                ToastUtils.showShortToast(noticeMsg);
            }

            @Override
            protected void failed(boolean hasLocked, String noticeMsg) {
                ToastUtils.showShortToast(noticeMsg);
            }

            @Override
            protected void startFailedByDeviceLocked(String noticeMsg) {
                ToastUtils.showShortToast(noticeMsg);
            }
        };
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.cb_finger) {
            // isChecked already reflects the state after the tap toggled the box.
            if (mCbFinger.isChecked()) {
                //验证指纹成功后才开启
                mCbFinger.setChecked(false);
                ToastUtils.showShortToast(getString(R.string.string_finger_verify));
                mFingerUnlockUtil.startFinger(this);
            } else {
                // Turning the switch off needs no scan; any running scan is stopped and false is
                // saved.
                mFingerUnlockUtil.stopFinger();
                Hawk.put(mSwitchKey, false);
                ToastUtils.showShortToast(getString(R.string.string_finger_close));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the scan when the screen leaves the foreground; the switch stays off until a later
        // scan succeeds.
        mFingerUnlockUtil.stopFinger();
    }
}
