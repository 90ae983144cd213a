/*
 * Reports whether the device's active network is connected, through
 * ConnectivityManager.getActiveNetworkInfo.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetWorkUtil {

    /**
     * 是否有可用的网络连接
     * context 为空时无法判断，按有网络处理，交给请求本身报错
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as a null context and reported as
        // connected.
        if (manager == null) {
            return true;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives false, and so does a network that is still connecting.
        return networkInfo != null && networkInfo.isConnected();
    }
}
