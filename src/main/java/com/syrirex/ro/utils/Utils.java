/*
 * Holds the Application statically for the utilities that need a Context, and starts activity
 * tracking once per Application.
 */
package com.syrirex.ro.utils;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * 工具类初始化，持有Application并记录打开的Activity
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    private Utils() {
    }

    /**
     * 初始化，在Application启动时调用
     */
    public static void init(Application app) {
        // A null Application or a repeat of the same one is ignored, so lifecycle callbacks are
        // never registered twice on one Application.
        if (app != null && app != sApplication) {
            sApplication = app;
            ActivityUtils.init(app);
        }
    }

    /**
     * 获取Application
     */
    public static Application getApp() {
        if (sApplication == null) {
            throw new NullPointerException("Utils is not initialized, call Utils.init(application) first");
        }
        return sApplication;
    }
}
