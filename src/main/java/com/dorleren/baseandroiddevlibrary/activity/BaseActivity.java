/*
 * Abstract activity base that fixes the startup order for subclasses and supplies a shared loading
 * dialog and a transparent status bar helper. onCreate sets the layout from setLayoutResouceId,
 * then calls initView and then initData, so views exist before any data code runs. The loading
 * dialog is built on the first showLoading, reused after that, and dismissed in onDestroy.
 */
package com.dorleren.baseandroiddevlibrary.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity基类：onCreate中依次调用 setContentView(setLayoutResouceId())、initView、initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until the first showLoading; dismissLoading checks for that before touching it.
     */
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutResouceId());
        initView(savedInstanceState);
        initData();
    }

    /**
     * 布局id
     */
    protected abstract int setLayoutResouceId();

    /**
     * 初始化控件
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 显示加载框
     */
    public void showLoading() {
        // Nothing is shown for a screen that is already finishing.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCanceledOnTouchOutside(false);
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Calls made while the dialog is already visible do nothing, so several showLoading calls
        // need only one dismissLoading.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public void setStatusBarTransparent() {
        Window window = getWindow();
        // On Lollipop and newer the app draws a transparent status bar and the layout extends
        // under it; older versions fall back to the translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        dismissLoading();
        super.onDestroy();
    }
}
