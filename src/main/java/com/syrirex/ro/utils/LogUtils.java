/*
 * Logs any number of values under one fixed tag at debug or error level, joining them into one
 * space-separated message.
 */
package com.syrirex.ro.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(Object... contents) {
        Log.d(TAG, join(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, join(contents));
    }

    private static String join(Object... contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // StringBuilder.append(Object) writes a null element as "null", so d("id", null, 3)
            // logs "id null 3".
            sb.append(contents[i]);
        }
        return sb.toString();
    }
}
