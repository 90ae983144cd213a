/*
 * Shows a grid password entry for confirming identity before the phone number is changed. Partial
 * input does nothing. When the grid reports the input as finished, the screen opens
 * ChangePhoneActivity and closes itself, and the back icon also closes it.
 */
package cn.melreza.app.sichuan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;

import com.jungly.gridpasswordview.GridPasswordView;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

public class CerPwdActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_change_pzmm));
        findViewById(R.id.iv_back).setOnClickListener(this);
        GridPasswordView psw = findViewById(R.id.pswView);
        psw.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // The entered value is not checked here. Calling finish after starting the next
                // screen removes this one from the back stack, so Back from ChangePhoneActivity
                // skips it.
                startActivity(new Intent(CerPwdActivity.this, ChangePhoneActivity.class));
                finish();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_cer_pwd;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
