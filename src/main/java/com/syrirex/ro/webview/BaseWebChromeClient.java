/*
 * Routes WebView full-screen video requests to an optional IVideo and file-input requests to an
 * optional OpenFileChooserCallBack. When either one is unset, WebChromeClient's own handling is
 * used. Both are set after construction, so calls made before the setters run get the default
 * handling.
 */
package com.syrirex.ro.webview;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.syrirex.ro.callback.OpenFileChooserCallBack;

/**
 * WebChromeClient基类：视频全屏交给IVideo，文件选择交给OpenFileChooserCallBack
 */
public class BaseWebChromeClient extends WebChromeClient {

    private IVideo iVideo;
    private OpenFileChooserCallBack openFileChooserCallBack;

    public void setIVideo(IVideo iVideo) {
        this.iVideo = iVideo;
    }

    public void setOpenFileChooserCallBack(OpenFileChooserCallBack openFileChooserCallBack) {
        this.openFileChooserCallBack = openFileChooserCallBack;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (iVideo != null) {
            iVideo.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (iVideo != null) {
            iVideo.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (openFileChooserCallBack == null) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        openFileChooserCallBack.openFileChooser5CallBack(webView, filePathCallback, fileChooserParams);
        // Returning true tells WebView that the request is handled here, so filePathCallback must
        // then receive onReceiveValue once, with null on cancel.
        return true;
    }
}
