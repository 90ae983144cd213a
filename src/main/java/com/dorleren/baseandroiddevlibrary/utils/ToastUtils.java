/*
 * Keeps one static application Context plus an on/off switch set by init, and routes every show
 * call through one guard. Before init, or after init with show=false, every call silently does
 * nothing.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类，使用Application的Context，需在Application中先调用init
 */
public class ToastUtils {

    private static Context mContext;
    //是否显示Toast
    private static boolean isShow = true;

    public static void init(Context context, boolean show) {
        // Storing the application context keeps a passed-in Activity from being held by this
        // static field.
        mContext = context.getApplicationContext();
        isShow = show;
    }

    /**
     * init时传入的Application Context，供其它工具类（如CenterToastUtil）使用
     */
    public static Context getContext() {
        return mContext;
    }

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        if (mContext != null) {
            // Checks mContext here too, because getString needs it before the shared guard in show
            // can run.
            show(mContext.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        // A null message is dropped rather than passed to Toast.
        if (mContext == null || !isShow || msg == null) {
            return;
        }
        Toast.makeText(mContext, msg, duration).show();
    }
}
