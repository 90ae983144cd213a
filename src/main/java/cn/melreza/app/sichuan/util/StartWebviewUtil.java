/*
 * Single entry point that opens WebViewActivity.lunch with a title and a URL.
 */
package cn.melreza.app.sichuan.util;

import android.app.Activity;

import cn.melreza.app.sichuan.web.WebViewActivity;

/**
 * 打开网页
 */
public class StartWebviewUtil {

    /**
     * @param title 标题，为空时显示网页自己的标题
     * @param url   网页地址
     */
    public static void startWebview(Activity activity, String title, String url) {
        // The same fixed true flag is passed for every caller.
        WebViewActivity.lunch(activity, title, url, true);
    }
}
