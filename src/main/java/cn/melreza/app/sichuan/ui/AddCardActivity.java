/*
 * Collects a cardholder's name, ID number and bank card number, checks them in order, and opens
 * VerifyPhoneActivity once all pass. nextStep stops at the first failing check and shows its
 * message, so the user sees one error at a time.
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

public class AddCardActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtName, mEtIdNum, mEtBank;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_bank_mycard));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        mEtName = findViewById(R.id.et_name);
        mEtIdNum = findViewById(R.id.et_idcard);
        mEtBank = findViewById(R.id.et_yhk);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_add_card;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_next) {
            nextStep();
        }
    }

    /**
     * 下一步
     */
    private void nextStep() {
        // All three inputs are trimmed, so entries made only of whitespace count as empty.
        String name = mEtName.getText().toString().trim();
        String idnum = mEtIdNum.getText().toString().trim();
        String bankNum = mEtBank.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_emptyname));
            return;
        }
        if (TextUtils.isEmpty(idnum)) {
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_emptyidnum));
            return;
        }
        // The ID format check runs only after the empty check, so an empty field gets the
        // empty-field message and not the format one.
        if (!ValidateUtils.isIdCard(idnum)) {
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_erroridnum));
            return;
        }
        if (TextUtils.isEmpty(bankNum)) {
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_emptybanknum));
            return;
        }
        // The card number must pass ValidateUtils.checkBankCard; for example, a filled name and a
        // valid ID with a rejected card number stop here.
        if (!ValidateUtils.checkBankCard(bankNum)) {
            ToastUtils.showLongToast(getResources().getString(R.string.string_bank_errbanknum));
            return;
        }
        // The Intent carries no extras, so the entered name, ID and card number are not passed on
        // to the next screen.
        startActivity(new Intent(this, VerifyPhoneActivity.class));

    }
}
