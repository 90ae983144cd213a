/*
 * Resets the login password in two user steps: request an SMS code, then submit the phone, code
 * and new password. The insurance area is held on tv_psn, with its name as the text and its key as
 * the tag. The tag is filled from the first cached insurance record or from the wheel dialog.
 * Requesting a code first saves the phone and area with SavePsnReq, then sends the SMS with
 * ForgetPwdSmsReq whether or not the save worked. A sent code starts a 60-second countdown that
 * disables the button. The reset validates the fields in order, sends a SHA-256 hash of the
 * password and, on success, stores the phone as USER_ACCT and opens LoginActivity.
 */
package cn.melreza.app.sichuan.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.adapter.LocalWheelAdapter;
import cn.melreza.app.sichuan.apireq.ForgetPwdReq;
import cn.melreza.app.sichuan.apireq.ForgetPwdSmsReq;
import cn.melreza.app.sichuan.apireq.SavePsnReq;
import cn.melreza.app.sichuan.listener.OnWheelSelectedListener;
import cn.melreza.app.sichuan.model.InsuranceBean;
import cn.melreza.app.sichuan.model.LocalData;
import cn.melreza.app.sichuan.model.LocalDataBean;
import cn.melreza.app.sichuan.util.WheelSelectDialog;
import cn.melreza.app.sichuan.views.PwdEdittext;

import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.CenterToastUtil;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * 忘记登录密码
 */

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtPhone;
    private EditText mEtCapCode;
    private PwdEdittext mEtPwd;
    private PwdEdittext mEtConfirmPwd;
    private TextView mTvGetCap;
    /**
     * The tag holds the selected area key and stays null until an area is set; getCapCode refuses
     * to continue while it is null.
     */
    private TextView tv_psn;
    /**
     * The dialog is built on first use and then reused, so the area list is read only once.
     */
    private Dialog psnDialog;
    private ImageView ivArrow;
    private CountDownTimer mCountDownTimer;
    /**
     * The seconds shown on the code button. Each tick lowers it by one, and onFinish resets it to
     * 60.
     */
    int count = 60;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);
        TextView tvTitle = findViewById(R.id.tv_centertitle);
        tvTitle.setText(getResources().getString(R.string.string_find_pwd));
        mEtPhone = findViewById(R.id.et_account);
        ivArrow = findViewById(R.id.iv_arrow);
        mEtCapCode = findViewById(R.id.et_cap);
        mEtPwd = findViewById(R.id.pwd_input);
        mEtPwd.setIsShowPwdControl(true);
        mEtPwd.setHint(getResources().getString(R.string.string_regist_pwdhint));
        mEtConfirmPwd = findViewById(R.id.surepwd_input);
        mEtConfirmPwd.setHint(getResources().getString(R.string.string_regist_surepwdhint));
        mEtConfirmPwd.setIsShowPwdControl(true);
        findViewById(R.id.btn_regist).setOnClickListener(this);
        mTvGetCap = findViewById(R.id.tv_getcap);
        tv_psn = findViewById(R.id.tv_psn);
        mTvGetCap.setOnClickListener(this);
        tv_psn.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setInsurancePlace();
    }

    /**
     * Cached insurance JSON is stored under the user's mobile number followed by INSURANCE_INFO.
     * Only the first record's pool area number is matched against LocalData's list. If getUserInfo
     * throws UserException, the stack trace is printed and no area is preset.
     */
    private void setInsurancePlace() {
        try {
            String jsonStr = Hawk.get(UserController.getUserInfo().getMobile() + HawkParam.INSURANCE_INFO);
            List<InsuranceBean> insuranceBeans = GsonUtil.jsonToList(jsonStr, InsuranceBean.class);
            if (insuranceBeans.size() > 0) {
                List<LocalDataBean> localDataS = LocalData.getPsnList();
                for (LocalDataBean localDataBean : localDataS) {
                    // The loop does not stop at a match, so if several entries share the key, the
                    // last one sets the text and tag.
                    if (localDataBean.getKey().equals(insuranceBeans.get(0).getPoolareaNo())) {
                        tv_psn.setText(localDataBean.getValue());
                        tv_psn.setTag(localDataBean.getKey());
                    }
                }
            }
        } catch (UserException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_regist) {
            toResetPwd();
        } else if (v.getId() == R.id.tv_getcap) {
            getCapCode();
        } else if (v.getId() == R.id.tv_psn) {
            showPsnDialog();
        }
    }

    private void showPsnDialog() {
        if (psnDialog == null) {
            List<LocalDataBean> mList = LocalData.getPsnList();
            // index refers to the same mList passed to the adapter. Picking an entry dismisses the
            // dialog, then sets the name as text and the key as tag.
            psnDialog = WheelSelectDialog.showSelectWheelDialog(ForgetPwdActivity.this, new LocalWheelAdapter<>(mList), new OnWheelSelectedListener() {

                @Override
                public void onItemSelectedListener(int index) {
                    psnDialog.dismiss();
                    LocalDataBean docBean = mList.get(index);
                    tv_psn.setText(docBean.getValue());
                    tv_psn.setTag(docBean.getKey());
                }

            });
        }
        psnDialog.show();
    }

    private void getCapCode() {
        String phone = mEtPhone.getText().toString().trim();
        Object tag = tv_psn.getTag();
        // Checks run in order: phone format, then emptiness, then area. The first failing check
        // shows its toast and returns.
        if (!ValidateUtils.isPhoneNum(phone)) {
            CenterToastUtil.showShortToast(getResources().getString(R.string.string_change_notphone));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            CenterToastUtil.showShortToast(getResources().getString(R.string.string_regist_phonehint));
            return;
        }
        if (tag == null) {
            CenterToastUtil.showShortToast(getResources().getString(R.string.string_regist_cbd_hint));
            return;
        }
        // The loading view is dismissed only in getCode's callbacks. Both SavePsnReq outcomes
        // therefore have to call getCode.
        showLoading();
        new SavePsnReq() {
            @Override
            public void onResetSuc(boolean success) {
                // A failed save does not block the SMS request; both branches send the code to the
                // same phone.
                getCode(phone);
            }

            @Override
            public void onResetFail(String error) {
                getCode(phone);
            }
        }.savePsn(phone, tag.toString());
    }


    private void getCode(String phone) {
        new ForgetPwdSmsReq() {
            @Override
            public void onSendCpSuc(boolean isSuc) {
                dismissLoading();
                startTImer();
            }

            @Override
            public void onSendCpFail(String error) {
                dismissLoading();
                CenterToastUtil.showShortToast(error);
            }
        }.getCode(phone);
    }

    private void startTImer() {
        // Any running timer is cancelled first, so only one countdown updates the label.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mTvGetCap.setEnabled(false);
        // The timer runs for 60 s with a 1 s interval. On each tick the label shows count and then
        // count decreases, so the first tick shows "60s".
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCap.setText(count + "s");
                count--;
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled again and count is reset for the
                // next request.
                mTvGetCap.setEnabled(true);
                mTvGetCap.setText("获取验证码");
                count = 60;
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 重置密码
     */
    private void toResetPwd() {
        String phone = mEtPhone.getText().toString().trim();
        String cap = mEtCapCode.getText().toString().trim();
        String pwd = mEtPwd.getmEtPwd().getText().toString().trim();
        String confirm = mEtConfirmPwd.getmEtPwd().getText().toString().trim();
        // Fields are checked in this order, and the first failure returns with a toast. The code
        // must be exactly 6 characters after trimming, and both passwords are trimmed before they
        // are compared.
        if (TextUtils.isEmpty(phone)) {
            CenterToastUtil.showShortToast(getResources().getString(R.string.string_regist_qsrsjh));
            return;
        }
        if (!ValidateUtils.isPhoneNum(phone)) {
            CenterToastUtil.showShortToast(getResources().getString(R.string.string_login_erroraccount));
            return;
        }
        if (TextUtils.isEmpty(cap)) {
            CenterToastUtil.showShortToast(getResources().getString(R.string.string_regist_qsryzm));
            return;
        }
        if (cap.length() != 6) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_error_msgcode));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            CenterToastUtil.showShortToast(getResources().getString(R.string.string_regist_qsrmm));

            return;
        }
        if (!ValidateUtils.isTruePassword(pwd)) {
            CenterToastUtil.showShortToast(getResources().getString(R.string.string_login_errorpwd));
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            CenterToastUtil.showShortToast(getResources().getString(R.string.string_regist_qzcsrmm));
            return;
        }
        if (!pwd.equals(confirm)) {
            CenterToastUtil.showShortToast(getResources().getString(R.string.string_login_notsame));
            return;
        }
        // The loading view started here is dismissed in both reqForgetPwd callbacks.
        showLoading();
        reqForgetPwd(phone, cap, pwd);

    }

    private void reqForgetPwd(final String phone, String cap, String pwd) {
        new ForgetPwdReq() {
            @Override
            public void onResetSuc(boolean isRegistSuc) {
                dismissLoading();
                CenterToastUtil.showShortToast(getString(R.string.string_change_succ));
                // The phone is stored under USER_ACCT before this screen is replaced by
                // LoginActivity.
                Hawk.put(HawkParam.USER_ACCT, phone);
                startActivity(new Intent(ForgetPwdActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onResetFail(String error) {
                dismissLoading();
                CenterToastUtil.showShortToast(error);
            }
        }.resetPwd(phone, cap, SecurityUtil.sha256Encode(pwd));
    }

    @Override
    protected void onDestroy() {
        // 页面关闭时停止倒计时
        if (mCountDownTimer != null) {
            // The countdown is cancelled so its ticks stop touching mTvGetCap after the screen is
            // gone.
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
