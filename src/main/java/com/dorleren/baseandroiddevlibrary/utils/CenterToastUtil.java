/*
 * Shows a short toast in the middle of the screen using the context held by ToastUtils, and does
 * nothing when that context is not yet set or msg is null.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 屏幕中间显示的Toast，使用ToastUtils.init时传入的Application Context
 */
public class CenterToastUtil {

    public static void showShortToast(String msg) {
        Context context = ToastUtils.getContext();
        if (context == null || msg == null) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Centers the toast with zero x and y offsets.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
