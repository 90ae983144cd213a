/*
 * Full-screen video hooks that BaseWebChromeClient forwards to, implemented by VideoImpl.
 */
package com.syrirex.ro.webview;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * 网页视频全屏播放
 */
public interface IVideo {

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    /** 是否处于全屏播放 */
    boolean isVideoState();
}
