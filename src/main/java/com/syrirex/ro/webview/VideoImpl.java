/*
 * Shows a web page's full-screen video by hiding the WebView, forcing landscape and placing the
 * video view in a black FrameLayout added to the window's decor view. A non-null customView marks
 * the full-screen state. onHideCustomView undoes each step and restores the saved orientation.
 * destroy hides, detaches the layout and drops references, after which a later show request
 * returns without doing anything.
 */
package com.syrirex.ro.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 视频全屏：把网页给出的视频View铺满窗口并横屏，退出时恢复WebView
 */
public class VideoImpl implements IVideo {

    private Activity mActivity;
    private WebView mWebView;
    private FrameLayout videoLayout;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int originalOrientation;

    public VideoImpl(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // 已在全屏时直接结束新的请求
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        // Captured before the landscape request so that hide can return to the exact earlier
        // value, such as SCREEN_ORIENTATION_UNSPECIFIED.
        originalOrientation = mActivity.getRequestedOrientation();
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        // The layout is created and attached once and reused on later shows; hide only sets it to
        // GONE.
        if (videoLayout == null) {
            videoLayout = new FrameLayout(mActivity);
            videoLayout.setBackgroundColor(Color.BLACK);
            decorView.addView(videoLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        if (videoLayout != null) {
            videoLayout.removeView(customView);
            videoLayout.setVisibility(View.GONE);
        }
        // Cleared before the callback runs, so a nested or repeated hide returns at the early
        // check.
        customView = null;
        if (mActivity != null) {
            mActivity.setRequestedOrientation(originalOrientation);
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
        if (customViewCallback != null) {
            // Nulling the callback after notifying means WebView is told once per shown view.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    @Override
    public boolean isVideoState() {
        return customView != null;
    }

    public void destroy() {
        // Runs hide first so that orientation, WebView visibility and the callback are restored
        // before the layout is detached.
        onHideCustomView();
        if (videoLayout != null && videoLayout.getParent() != null) {
            ((ViewGroup) videoLayout.getParent()).removeView(videoLayout);
        }
        videoLayout = null;
        mActivity = null;
        mWebView = null;
    }
}
