/*
 * Lets the user choose how to confirm identity before the phone number is changed. The rb_dzpz
 * option opens CerPwdActivity. The rb_sr option runs face verification through MotionFaceActivity
 * and, on success, opens ChangePhoneActivity. The two checkboxes are kept behaving as one radio
 * group.
 */
package cn.melreza.app.sichuan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

public class ChangePhoneTypeActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox mRbDzpz, mRbSr;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_change_phone));
        findViewById(R.id.iv_back).setOnClickListener(this);
        mRbDzpz = findViewById(R.id.rb_dzpz);
        mRbSr = findViewById(R.id.rb_sr);

        // Each listener sets the other box to the opposite state, so checking one unchecks the
        // other and unchecking one checks the other. The chain stops because setChecked does not
        // notify when the state is unchanged: checking mRbSr sets mRbDzpz to false, and that
        // listener sets mRbSr to true, which it already is.
        mRbDzpz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRbSr.setChecked(!isChecked);
            }
        });
        mRbSr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRbDzpz.setChecked(!isChecked);
            }
        });

        findViewById(R.id.rl_dipj).setOnClickListener(this);
        findViewById(R.id.rl_real).setOnClickListener(this);
        findViewById(R.id.btn_change).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_change_phone_type;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.rl_dipj) {
            // Tapping a row selects its option even when the tap misses the checkbox itself.
            mRbDzpz.setChecked(true);
            mRbSr.setChecked(false);
        } else if (v.getId() == R.id.rl_real) {
            mRbSr.setChecked(true);
            mRbDzpz.setChecked(false);
        } else if (v.getId() == R.id.btn_change) {
            // Only a checked mRbSr chooses face verification; in every other state, including
            // neither box checked, the button goes to CerPwdActivity.
            if (mRbSr.isChecked()) {
                startActivityForResult(new Intent(this, MotionFaceActivity.class), 100);
            } else {
                startActivity(new Intent(this, CerPwdActivity.class));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one used above, and only RESULT_MOTION_SUC leads to
        // ChangePhoneActivity; this screen stays open beneath it.
        if (requestCode == 100 && resultCode == MotionFaceActivity.RESULT_MOTION_SUC) {
            startActivity(new Intent(this, ChangePhoneActivity.class));
        }
    }
}
