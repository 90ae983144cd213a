/*
 * Activity base that fixes the startup order: onCreate calls prepare, initView, initData and
 * initListener in that sequence, then turns off the open transition; onDestroy calls release
 * before the framework teardown runs.
 */
package com.ixlatra.paysdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

/**
 * 自动完成一些初始化工作
 */
public abstract class BasePresenter extends Activity {
    private static HashMap cache = new HashMap(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepare();
        initView();
        initData();
        initListener();
        overridePendingTransition(0, 0);
    }

    protected abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract void release();

    protected void prepare() {
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }
}
