/*
 * Changes the signed-in account's phone number with an SMS code and keeps the user's insurance
 * place tied to the number. The place code lives in tv_psn's tag. initView either fills and locks
 * it from insurance info stored in Hawk under the current mobile plus HawkParam.INSURANCE_INFO, or
 * leaves it empty so it can be picked from the wheel dialog. Requesting a code first saves the
 * place with SavePsnReq, then sends the SMS and starts a 60 second countdown. On a successful
 * submit, the stored insurance info moves to the new number's key, the user is logged out and the
 * main screen opens.
 */
package cn.melreza.app.sichuan.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.adapter.LocalWheelAdapter;
import cn.melreza.app.sichuan.apireq.ChangePhoneReq;
import cn.melreza.app.sichuan.apireq.ChangePhoneSmsReq;
import cn.melreza.app.sichuan.apireq.SavePsnReq;
import cn.melreza.app.sichuan.listener.OnWheelSelectedListener;
import cn.melreza.app.sichuan.model.InsuranceBean;
import cn.melreza.app.sichuan.model.LocalData;
import cn.melreza.app.sichuan.model.LocalDataBean;
import cn.melreza.app.sichuan.util.Jump2Main;
import cn.melreza.app.sichuan.util.WheelSelectDialog;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtPhone, mEtCode;
    private CountDownTimer mCountDownTimer;
    private TextView mTvGetCap, tvMobile;
    private ImageView ivArrow;
    private TextView tv_psn;
    private Dialog psnDialog;
    /**
     * Seconds shown on the code button: each tick prints the value and then decrements it, and
     * onFinish resets it to 60.
     */
    int count = 60;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_change_phone));
        findViewById(R.id.iv_back).setOnClickListener(this);
        mEtPhone = findViewById(R.id.et_account);
        mEtCode = findViewById(R.id.et_cap);
        findViewById(R.id.btn_change).setOnClickListener(this);
        mTvGetCap = findViewById(R.id.tv_getcap);
        mTvGetCap.setOnClickListener(this);

        ivArrow = findViewById(R.id.iv_arrow);
        tv_psn = findViewById(R.id.tv_psn);
        tv_psn.setOnClickListener(this);

        tvMobile = findViewById(R.id.tv_mobile);
        try {
            // The layout's text for tv_mobile serves as the format pattern and is filled with the
            // current mobile number; if the user info cannot be read, the pattern text stays as it
            // is.
            String strMobile = String.format(tvMobile.getText().toString(), UserController.getUserInfo().getMobile());
            tvMobile.setText(strMobile);
        } catch (UserException e) {
            e.printStackTrace();
        }

        try {
            String jsonStr = Hawk.get(UserController.getUserInfo().getMobile() + HawkParam.INSURANCE_INFO);
            // A missing or empty value means no place is bound yet, so tv_psn stays clickable, its
            // tag starts as "" and the arrow shows. Once stored info exists, the field is disabled
            // and filled from it, so the place cannot be changed here.
            if (TextUtils.isEmpty(jsonStr)) {  //保险信息为空首次进入绑定
                tv_psn.setEnabled(true);
                tv_psn.setText("");
                tv_psn.setTag("");
                ivArrow.setVisibility(View.VISIBLE);
            } else {
                tv_psn.setEnabled(false);
                ivArrow.setVisibility(View.GONE);
                setInsurancePlace();
            }
        } catch (UserException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_change) {
            changePhone();
        } else if (v.getId() == R.id.tv_getcap) {
            getCapCode();
        } else if (v.getId() == R.id.tv_psn) {
            showPsnDialog();
        }
    }

    /**
     * Fills tv_psn from the first stored insurance record: its poolareaNo is matched against the
     * keys of LocalData.getPsnList, and a match sets both the display value and the key tag. If no
     * key matches, or the list is empty, the text and tag are left unchanged.
     */
    private void setInsurancePlace() {
        try {
            String jsonStr = Hawk.get(UserController.getUserInfo().getMobile() + HawkParam.INSURANCE_INFO);
                List<InsuranceBean> insurancelist = GsonUtil.jsonToList(jsonStr, InsuranceBean.class);
                if (insurancelist.size() > 0) {
                    for (LocalDataBean psn : LocalData.getPsnList()) {
                        if (psn.getKey().equals(insurancelist.get(0).getPoolareaNo())) {
                            tv_psn.setText(psn.getValue());
                            tv_psn.setTag(psn.getKey());
                        }
                    }
                }
        } catch (UserException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     */
    private void getCapCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_emptyaccount));
            return;
        }
        if (!ValidateUtils.isPhoneNum(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_login_erroraccount));
            return;
        }
        // The place code comes from the tag, which is set by initView, setInsurancePlace or the
        // dialog; a null tag is treated like "" and blocks the request.
        Object tag = tv_psn.getTag();
        String poolareaNo = tag == null ? "" : tag.toString();
        if (TextUtils.isEmpty(poolareaNo)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_regist_cbd_hint));
            return;
        }
        //发送验证码之前先保存参保地，无论成功与否都继续发送
        new SavePsnReq() {

            @Override
            public void onResetSuc(boolean isResetSuc) {
                getCode(phone);
            }

            @Override
            public void onResetFail(String errorMsg) {
                getCode(phone);
            }
        }.savePsn(phone,poolareaNo);



    }

    /**
     * Sends the SMS code to the given number. The countdown starts only after the send succeeds; a
     * failure shows the server message and leaves the button enabled.
     */
    private void getCode(String account) {
        ChangePhoneSmsReq sendCapReq = new ChangePhoneSmsReq() {
            @Override
            public void onSendCpSuc(boolean isChangeSuc) {
                startTImer();
            }

            @Override
            public void onSendCpFail(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }
        };
        sendCapReq.getCode(account);
    }

    /**
     * 开启倒计时
     */
    private void startTImer() {
        // Any earlier timer is cancelled first, so two timers never update the button at once.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mTvGetCap.setEnabled(false);
        // Runs for 60000 ms with a tick each 1000 ms: the first tick shows "60s", the next "59s",
        // and so on. The button stays disabled until onFinish enables it again and restores its
        // label.
        mCountDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCap.setText(count + "s");
                count--;
            }

            @Override
            public void onFinish() {
                mTvGetCap.setEnabled(true);
                mTvGetCap.setText("获取验证码");
                count = 60;
            }
        };
        mCountDownTimer.start();
    }


    private void changePhone() {

        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_pe));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_ce));
            return;
        }
        // The checks run in this order: empty phone, empty code, code length, phone format. A code
        // must be exactly six characters, so "12345" stops here with the code error.
        if (code.length() != 6) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_error_msgcode));
            return;
        }
        if (!ValidateUtils.isPhoneNum(phone)) {
            ToastUtils.showShortToast(getResources().getString(R.string.string_change_notphone));
            return;
        }
        ChangePhoneReq changePhoneReq = new ChangePhoneReq() {
            @Override
            public void onChangePhoneSuc(boolean isChangeSuc) {
                // The insurance info is keyed by mobile number, so it is copied to the new
                // number's key and the old key is deleted. The old key is built from the user info
                // read here, before setLogoutSuc runs.
                try {//更换手机号替换新手机保险地信息
                    String key = UserController.getUserInfo().getMobile() + HawkParam.INSURANCE_INFO;
                    if (!TextUtils.isEmpty(Hawk.get(key))) {
                        String jsonStr = Hawk.get(key);
                        Hawk.put(phone + HawkParam.INSURANCE_INFO, jsonStr);
                        Hawk.delete(key);
                    }
                } catch (UserException e) {
                    e.printStackTrace();
                }
                // After the change, the session is ended and the new number is stored under
                // HawkParam.USER_ACCT. Then Jump2Main.jump2MainOrOldManMain opens the next screen.
                UserController.setLogoutSuc();
                Hawk.put(HawkParam.USER_ACCT, phone);
                Jump2Main jump2Main = new Jump2Main();
                jump2Main.jump2MainOrOldManMain(ChangePhoneActivity.this);
                ToastUtils.showLongToast(getString(R.string.string_change_suc));
            }

            @Override
            public void onChangePhoneFail(String errorMsg) {
                ToastUtils.showLongToast(errorMsg);
            }
        };
        changePhoneReq.changePhone(phone, code);
    }
    /**
     * 选取联网地点选择
     */
    private void showPsnDialog() {
        // The dialog is built once and reused on later taps. A selection dismisses it and writes
        // the chosen value as text and its key as tag, which getCapCode reads as the place code.
        if (psnDialog == null) {
            // 展示数据
            final List<LocalDataBean> localDataBeans = LocalData.getPsnList();
            psnDialog = WheelSelectDialog.showSelectWheelDialog(this, new
                    LocalWheelAdapter(localDataBeans), new OnWheelSelectedListener() {

                @Override
                public void onItemSelectedListener(int currentIndex) {
                    psnDialog.dismiss();
                    LocalDataBean select = localDataBeans.get(currentIndex);
                    tv_psn.setText(select.getValue());
                    tv_psn.setTag(select.getKey());
                }
            });
        }
        psnDialog.show();
    }

    @Override
    protected void onDestroy() {
        // 页面关闭时停止倒计时
        if (mCountDownTimer != null) {
            // Cancelling keeps onTick and onFinish from touching mTvGetCap after the screen is
            // gone.
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
