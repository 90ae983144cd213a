/*
 * Hosts a web page in a WebView under an optional native title bar and lets the page call native
 * code through a MyJavaScriptInterFace object registered under JS_NAME. Callers start it with
 * lunch, which packs the title, address and title-bar flag into the Intent. BaseActivity's
 * onCreate then runs initView, which reads the title and wires up the WebView clients, and after
 * that initData, which loads the address. Navigation to schemes other than http and https, and
 * every download, is handed to openOutside. Back walks the WebView history before it closes the
 * screen.
 */
package cn.melreza.app.sichuan.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

/**
 * 网页容器：标题栏 + WebView，网页通过js桥(MyJavaScriptInterFace，名称 "android")调用原生功能
 */
public class WebViewActivity extends BaseActivity {

    /**
     * js桥在网页中的名称：window.android.xxx()
     */
    public static final String JS_NAME = "android";

    /**
     * Intent extra keys: lunch writes them and initView and initData read them, so both sides must
     * use the same strings.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SHOW_TITLE = "isShowTitle";

    private WebView mWebView;
    private ProgressBar mPbWeb;
    private TextView mTvTitle;
    /**
     * Title passed by the caller; while it is empty, onReceivedTitle lets the page's own title
     * fill the title bar.
     */
    private String mTitle;

    /**
     * 打开网页
     *
     * @param title       标题，为空时显示网页自己的标题
     * @param url         地址
     * @param isShowTitle 是否显示原生标题栏
     */
    public static void lunch(Activity activity, String title, String url, boolean isShowTitle) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHOW_TITLE, isShowTitle);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_webview;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        // The flag defaults to true, so an Intent built without this extra still shows the title
        // bar.
        findViewById(R.id.in_web_title).setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true) ? View.VISIBLE : View.GONE);
        mTvTitle = findViewById(R.id.tv_centertitle);
        mTvTitle.setText(mTitle);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mPbWeb = findViewById(R.id.pb_web);
        mWebView = findViewById(R.id.wv_web);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s)在本页打开，其他协议(tel:、支付等)交给系统
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load http and https pages itself; returning
                    // true below stops the load, so a "tel:" link goes only to openOutside.
                    return false;
                }
                openOutside(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbWeb.setProgress(newProgress);
                // Progress runs from 0 to 100; the bar hides once it reaches 100 and shows again
                // when a new load reports lower progress.
                mPbWeb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is used only when the caller gave none, so a caller's title is
                // never replaced.
                if (TextUtils.isEmpty(mTitle)) {
                    mTvTitle.setText(title);
                }
            }
        });
        // 下载链接交给系统
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> openOutside(url));
        // Registered in initView, which runs before initData loads the URL, so the first page
        // already has window.android available.
        mWebView.addJavascriptInterface(new MyJavaScriptInterFace(this, mWebView), JS_NAME);
    }

    @Override
    protected void initData() {
        // With a missing or empty address nothing is loaded and the screen stays blank.
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    private void openOutside(String url) {
        try {
            // Failures such as no app handling the scheme are caught and only printed, so the web
            // screen stays open.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back pages through the WebView history first and closes the activity only when there is
        // no earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The bridge is removed and the WebView destroyed before super.onDestroy, which also
        // dismisses BaseActivity's loading dialog.
        mWebView.removeJavascriptInterface(JS_NAME);
        mWebView.destroy();
        super.onDestroy();
    }
}
