/*
 * Shows a plain about screen: a transparent status bar, the about title and the app's version name
 * from PackageUtil. The back icon is the only click it handles, and it closes the screen.
 */
package cn.melreza.app.sichuan.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.PackageUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvQrcode;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_setting_about));
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The version name is read from the installed package, so the label matches the running
        // build without a hard-coded string.
        String verisonStr = PackageUtil.getAppVersionName(this);
        ((TextView) findViewById(R.id.tv_version)).setText(verisonStr);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
