/*
 * Settings screen that routes row clicks elsewhere. The fingerprint, about and font size rows each
 * open their own activity, the update row runs an update check, and the exit button asks for
 * confirmation before logging out. During the update check the loading indicator is shown in
 * onBeforeUpdate and hidden in onAfterUpdate, and the message passed to onNoNewUpdate is shown as
 * a toast. Logout goes through UserController, and this screen finishes only when its logout
 * listener is called.
 */
package cn.melreza.app.sichuan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.util.MyCheckUpdateUtil;
import cn.melreza.app.sichuan.util.PopDialogUtil;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 系统设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // All six clickable views share this activity as their listener, and onClick tells them
        // apart by view id.
        setStatusBarTransparent();
        TextView tvTitle = findViewById(R.id.tv_centertitle);
        tvTitle.setText(getResources().getString(R.string.string_setting));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_checkupdate).setOnClickListener(this);
        findViewById(R.id.rl_finger).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.rl_fontsize).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.finish();
        } else if (v.getId() == R.id.rl_checkupdate) {
            checkUpdate();
        } else if (v.getId() == R.id.rl_finger) {
            startActivity(new Intent(this, FingerSettingActivity.class));
        } else if (v.getId() == R.id.rl_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v.getId() == R.id.btn_exit) {
            showLogoutDialog();
        } else if (v.getId() == R.id.rl_fontsize) {
            startActivity(new Intent(this, FontSizeActivity.class));
        }
    }

    private void checkUpdate() {
        // MyCheckUpdateUtil decides when each callback runs; this screen only maps them to the
        // loading indicator and a toast.
        new MyCheckUpdateUtil() {
            @Override
            public void onBeforeUpdate() {
                showLoading();
            }

            @Override
            public void onAfterUpdate() {
                dismissLoading();
            }

            @Override
            public void onNoNewUpdate(String message) {
                ToastUtils.showLongToast(message);
            }
        }.checkUpdate(this);
    }

    private void showLogoutDialog() {
        // Only onConfirm starts the logout, so dismissing the dialog leaves the user logged in.
        PopDialogUtil.showConfirmDialog(this, "", "确认退出登录？", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                //退出登录
                UserController.setLogoutSuc(new UserController.OnLogoutListenner() {
                    @Override
                    public void onLogoutSucListenner() {
                        finish();
                    }
                });
            }
        });
    }
}
