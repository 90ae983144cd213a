/*
 * Phone check screen that reads a phone number and a code and, once both pass local checks, opens
 * ShowSucActivity with the string_suc_tjcg title. The first failing check shows a long toast and
 * stops the flow. nextStep does not call finish, so this screen stays under the success screen and
 * is shown again on Back.
 */
package cn.melreza.app.sichuan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;

/**
 * 校验手机号码界面
 */
public class VerifyPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtPhone,mEtCode;

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_verify_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView tvTitle = findViewById(R.id.tv_centertitle);
        tvTitle.setText(getResources().getString(R.string.string_bank_xxyz));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.finish();
        }else if(v.getId() == R.id.btn_next){
            nextStep();
        }
    }

    private void nextStep() {
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();

        // The checks run in this order, so an empty or invalid phone is reported before an empty
        // code.
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_sjhhint));
            return;
        }

        if(!ValidateUtils.isPhoneNum(phone)){
            ToastUtils.showLongToast(getResources().getString(R.string.string_change_notphone));
            return;
        }

        if(TextUtils.isEmpty(code)){
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_yzmhint));
            return;
        }

        // ShowSucActivity compares this title with string_suc_tjcg to pick its add-success image,
        // so the exact resource string must be passed.
        Intent intent = new Intent(this,ShowSucActivity.class);
        intent.putExtra("suc_title",getResources().getString(R.string.string_suc_tjcg));
        startActivity(intent);
    }
}
