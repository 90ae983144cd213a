/*
 * Reads the running app's versionName from PackageManager; flag 0 requests no extra package
 * details. A missing package or a null versionName both yield an empty string, so callers never
 * get null.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class PackageUtil {

    /**
     * 当前应用的版本名（versionName），获取不到时返回空字符串
     */
    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
