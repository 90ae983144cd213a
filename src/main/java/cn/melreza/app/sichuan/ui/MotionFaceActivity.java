/*
 * Start screen for a face check of the logged-in user. The button creates an AliPayMotionUtil with
 * an empty biz code and loading turned on. On success it sets RESULT_MOTION_SUC and closes; on
 * failure it shows a long toast and stays open for another try.
 */
package cn.melreza.app.sichuan.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.AuthResultBean;
import cn.melreza.app.sichuan.motion.AliPayMotionUtil;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 当前登录用户的人脸认证，通过后 setResult(RESULT_MOTION_SUC) 并关闭
 */
public class MotionFaceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 认证通过的resultCode
     */
    public static final int RESULT_MOTION_SUC = 1000;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_motion_face;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_start_motion).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_centertitle)).setText(R.string.string_motionface_title);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_start_motion) {
            // Each tap creates a new helper whose callbacks call this activity's setResult and
            // finish, so a second tap before the first check ends starts a separate check.
            new AliPayMotionUtil() {
                @Override
                protected void onMotionSuc(AuthResultBean motionResultBean) {
                    // This code is set instead of RESULT_OK; leaving with the back icon sets no
                    // result.
                    setResult(RESULT_MOTION_SUC);
                    finish();
                }

                @Override
                protected void onMotionFail(String errMsg) {
                    ToastUtils.showLongToast(errMsg);
                }
            }.startMotion(this, "");
        }
    }
}
