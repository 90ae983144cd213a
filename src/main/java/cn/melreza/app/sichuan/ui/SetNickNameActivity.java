/*
 * Supplies the layout for a read-only nickname screen and, in initView, makes the status bar
 * transparent, sets the centred title and closes the screen when the back arrow is tapped;
 * initData loads nothing.
 */
package cn.melreza.app.sichuan.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

/**
 * 昵称（个人信息中昵称一栏显示实名姓名，暂无修改入口）
 */
public class SetNickNameActivity extends BaseActivity {

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_set_nick_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_info_nickname));
        // The back arrow only finishes this activity, so whatever screen opened it shows again.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {

    }
}
