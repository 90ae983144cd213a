/*
 * Registration screen. It collects a phone number, an SMS code, a password entered twice, a real
 * name and an ID number, checks them locally, runs an identity check through startMotion, and
 * sends the registration request only after that check succeeds. The get-code link sends an SMS
 * request for the phone; when that succeeds, the link is disabled for a 60-second countdown kept
 * in mCountDownTimer and the count field. After a successful registration the phone is saved with
 * Hawk, LoginActivity is opened and this screen closes. onDestroy cancels any running countdown so
 * its callbacks stop writing to the views.
 */
package cn.melreza.app.sichuan.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.apireq.RegistReq;
import cn.melreza.app.sichuan.apireq.RegistSmsReq;
import cn.melreza.app.sichuan.model.AuthResultBean;
import cn.melreza.app.sichuan.motion.AliPayMotionUtil;
import cn.melreza.app.sichuan.util.StartWebviewUtil;
import cn.melreza.app.sichuan.views.PwdEdittext;

import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;
import com.orhanobut.hawk.Hawk;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox mCkAgree;
    private EditText mEtPhone, mEtCapCode, mEtRealName, mEtIdCard;
    private PwdEdittext mEtPwd, mEtConfirmPwd;
    private TextView mTvGetCap;
    /**
     * Holds the one running countdown, which startTImer replaces and onDestroy cancels; its tick
     * callback reads and decrements the count field below.
     */
    private CountDownTimer mCountDownTimer;
    //验证码倒计时
    int count = 60;

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置状态栏的颜色
        StatusBarUtil.setLightMode(this);

        // Light mode switches the status bar icons to the dark style, which matches the white bar
        // color set next.
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);

        TextView tvTitle = findViewById(R.id.tv_centertitle);
        tvTitle.setText(getResources().getString(R.string.string_regist));

        mEtPhone = findViewById(R.id.et_account);
        mEtCapCode = findViewById(R.id.et_cap);

        // PwdEdittext wraps an EditText, and toRegist reads the entered text through getmEtPwd()
        // rather than from this view directly.
        mEtPwd = findViewById(R.id.pwd_input);
        mEtPwd.setHint(getResources().getString(R.string.string_regist_pwdhint));
        mEtPwd.setIsShowPwdControl(true);

        mEtConfirmPwd = findViewById(R.id.surepwd_input);
        mEtConfirmPwd.setHint(getResources().getString(R.string.string_regist_surepwdhint));
        mEtConfirmPwd.setIsShowPwdControl(true);

        mEtRealName = findViewById(R.id.et_realname);
        mEtIdCard = findViewById(R.id.et_idcard);

        mCkAgree = findViewById(R.id.ck_agree);

        findViewById(R.id.btn_regist).setOnClickListener(this);
        mTvGetCap = findViewById(R.id.tv_getcap);
        mTvGetCap.setOnClickListener(this);

        // Both agreement links open an in-app web page with a title and an address; they do not
        // tick the agree checkbox, which toRegist still requires.
        findViewById(R.id.tv_yhxy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartWebviewUtil.startWebview(RegistActivity.this, "用户协议", "https://ggfw.scyb.org.cn/hsa-pss-wechat-base#/userInstructions");
            }
        });

        findViewById(R.id.tv_yszc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartWebviewUtil.startWebview(RegistActivity.this, "隐私政策", "https://ggfw.scyb.org.cn/hsa-pss-wechat-base#/userInstructions2");
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_regist;
    }

    @Override
    public void onClick(View view) {
        // Only the register button and the get-code link reach this handler, because the other
        // clickable views have their own listeners.
        if (view.getId() == R.id.btn_regist) {
            toRegist();
        } else if (view.getId() == R.id.tv_getcap) {
            getCapCode();
        }
    }

    /**
     * 获取验证码
     */
    private void getCapCode() {
        // The trimmed phone must be non-empty and pass isPhoneNum before any network call, so an
        // invalid number never starts the countdown.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_phonehint));
            return;
        }

        if (!ValidateUtils.isPhoneNum(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_notphone));
            return;
        }

        // The loading indicator is dismissed in both callbacks, but the countdown starts only on
        // success, so a failed send leaves the link enabled for a retry.
        showLoading();
        new RegistSmsReq() {
            @Override
            public void onSendCpSuc(boolean isChangeSuc) {
                dismissLoading();
                startTImer();
            }

            @Override
            public void onSendCpFail(String errorMsg) {
                ToastUtils.showLongToast(errorMsg);
                dismissLoading();
            }
        }.getCode(phone);
    }

    private void startTImer() {
        // Cancelling an earlier timer keeps two timers from writing to the same label and
        // decrementing count twice per second.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // The link stays disabled until onFinish, so no second SMS request can be sent while the
        // countdown runs.
        mTvGetCap.setEnabled(false);
        mCountDownTimer = new CountDownTimer(60000, 1000) {//60000为总计时时长，1000为计时的时间间隔
            @Override
            public void onTick(long millisUntilFinished) {
                // count starts at 60 and the label is written before the decrement, so the first
                // tick shows 60s and the next shows 59s.
                mTvGetCap.setText(count + "s");
                count--;
            }

            @Override
            public void onFinish() {
                mTvGetCap.setEnabled(true);
                mTvGetCap.setText("获取验证码");
                // Resetting count here makes the next countdown start again from 60s.
                count = 60;
            }
        }.start();
    }

    /**
     * 注册
     */
    private void toRegist() {
        // The agreement is checked first, then empty fields in form order, then phone and password
        // formats, the confirmation and the ID format. The first failure shows a toast and stops.
        if (!mCkAgree.isChecked()) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_pagree));
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCapCode.getText().toString().trim();
        String pwd = mEtPwd.getmEtPwd().getText().toString().trim();
        String confirmPwd = mEtConfirmPwd.getmEtPwd().getText().toString().trim();
        String realname = mEtRealName.getText().toString().trim();
        String idcard = mEtIdCard.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrsjh));
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsryzm));
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrmm));
            return;
        }

        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qzcsrmm));
            return;
        }

        if (TextUtils.isEmpty(realname)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrzsxm));
            return;
        }

        if (TextUtils.isEmpty(idcard)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrsfzh));
            return;
        }

        if (!ValidateUtils.isPhoneNum(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_erroraccount));
            return;
        }

        if (!ValidateUtils.isTruePassword(pwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_errorpwd));
            return;
        }

        if (!pwd.equals(confirmPwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_notsame));
            return;
        }

        if (!ValidateUtils.isIdCard(idcard)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrzqdsfzh));
            return;
        }

        // The registration request goes out only after the motion check succeeds for this ID
        // number and name; on failure only its message is shown and the form is left as it is.
        new AliPayMotionUtil() {
            @Override
            protected void onMotionSuc(AuthResultBean motionResultBean) {
                // The captured values are the trimmed strings read above, so editing the form
                // while the check runs does not change what is sent.
                reqResgister(phone, code, pwd, realname, idcard);
            }

            @Override
            protected void onMotionFail(String errMsg) {
                ToastUtils.showShortToast(errMsg);
            }
        }.startMotion(this, "", idcard, realname, false, false);
    }

    private void reqResgister(String phone,String code,String pwd,String realname,String idcard){
        showLoading();
        // The password goes out only as SecurityUtil.sha256Encode output. regist takes the hash,
        // phone, ID number, name and SMS code in that order, which differs from this method's
        // parameter order.
        new RegistReq() {
            @Override
            public void onRegistSuc(boolean isRegistSuc) {
                // On success the phone is stored under HawkParam.USER_ACCT, LoginActivity is
                // started and this screen is finished, so Back does not return to the filled form.
                dismissLoading();
                ToastUtils.showLongToast(getString(R.string.string_regist_suc));
                Hawk.put(HawkParam.USER_ACCT,phone);
                startActivity(new Intent(RegistActivity.this,LoginActivity.class));
                finish();
            }

            @Override
            public void onRegistFail(String errorMsg) {
                // On failure the form stays filled, so the user can correct it and submit again.
                dismissLoading();
                ToastUtils.showLongToast(errorMsg);
            }
        }.regist(SecurityUtil.sha256Encode(pwd),phone,idcard,realname,code);
    }

    @Override
    protected void onDestroy() {
        // 页面关闭时停止倒计时
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
