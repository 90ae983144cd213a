/*
 * Screen for changing the login password. The confirm button reads three password fields and
 * checks them in a fixed order. ChangePwdReq is sent with the old and new password only when every
 * check passes. The loading dialog covers the request; success shows a toast and closes the
 * screen, and failure shows the server message and keeps the input.
 */
package cn.melreza.app.sichuan.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.apireq.ChangePwdReq;
import cn.melreza.app.sichuan.views.PwdEdittext;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;

/**
 * 修改登录密码：原密码、新密码、确认新密码
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Custom password fields whose text is read through getmEtPwd. Each one has its show-password
     * toggle turned on in initView.
     */
    private PwdEdittext mEtOldPwd, mEtNewPwd, mEtConfirmPwd;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_change_pwd));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);

        mEtOldPwd = findViewById(R.id.pwd_old);
        mEtOldPwd.setHint(getResources().getString(R.string.string_change_oldpwdhint));
        mEtOldPwd.setIsShowPwdControl(true);

        mEtNewPwd = findViewById(R.id.pwd_input);
        mEtNewPwd.setHint(getResources().getString(R.string.string_regist_pwdhint));
        mEtNewPwd.setIsShowPwdControl(true);

        mEtConfirmPwd = findViewById(R.id.surepwd_input);
        mEtConfirmPwd.setHint(getResources().getString(R.string.string_regist_surepwdhint));
        mEtConfirmPwd.setIsShowPwdControl(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_sure) {
            changePwd();
        }
    }

    /**
     * 修改密码
     */
    private void changePwd() {
        // Values are trimmed, so leading or trailing spaces never become part of a password, and
        // an entry of only spaces counts as empty.
        String oldPwd = mEtOldPwd.getmEtPwd().getText().toString().trim();
        String pwd = mEtNewPwd.getmEtPwd().getText().toString().trim();
        String confirm = mEtConfirmPwd.getmEtPwd().getText().toString().trim();
        // Checks stop at the first problem with one toast: old empty, new empty, new fails the
        // password rule, confirm empty, confirm differs. For example, old "a" with an empty new
        // password shows the enter-password prompt and never reaches the rule check.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_oldpwdhint));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qsrmm));
            return;
        }
        // The password rule applies only to the new password; the old one is sent trimmed but
        // otherwise as typed.
        if (!ValidateUtils.isTruePassword(pwd)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_errorpwd));
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_qzcsrmm));
            return;
        }
        // Compared after trimming, so "abc1234 " and "abc1234" match here.
        if (!pwd.equals(confirm)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_notsame));
            return;
        }
        // Shown only after validation passes, and both callbacks dismiss it.
        showLoading();
        //新旧密码在请求中sha256
        new ChangePwdReq() {
            @Override
            public void onChangePwdSuc(boolean isSuc) {
                dismissLoading();
                ToastUtils.showShortToast(getString(R.string.string_change_pwdsuc));
                finish();
            }

            @Override
            public void onChangePwdFail(String msg) {
                dismissLoading();
                // The server message is shown as is, and the screen stays open so the user can
                // retry.
                ToastUtils.showShortToast(msg);
            }
        }.changePwd(oldPwd, pwd);
    }
}
