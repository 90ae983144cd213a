/*
 * Forwards short toast messages to the base library's ToastUtils.showShortToast.
 */
package com.syrirex.ro.utils;

/**
 * Toast工具类，转给主程序的ToastUtils（已在Application中初始化）
 */
public class ToastUtils {

    public static void showShort(String msg) {
        com.dorleren.baseandroiddevlibrary.utils.ToastUtils.showShortToast(msg);
    }
}
