/*
 * Declares one callback that receives the WebView, the callback awaiting chosen file URIs, and the
 * chooser parameters.
 */
package com.syrirex.ro.callback;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * webview文件选择回调（Android 5.0及以上）
 */
public interface OpenFileChooserCallBack {

    void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params);
}
