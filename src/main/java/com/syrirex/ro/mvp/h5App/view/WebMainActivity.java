/*
 * Shows one H5 page in a WebView and connects it to native camera, ID card OCR and settings
 * features. initView reads the URL and timeout from intent extras, builds the UI, sets up the
 * WebView with the presenter as its JavaScript bridge, and starts a countdown. The WebViewClient
 * callbacks, the countdown and reloadUrl all share the flags isFirstLoading, isLoadError and
 * isReload. Together these flags decide whether the page or the error layout appears once a load
 * finishes or times out. Native results go back as JSON, passed to the page function the caller
 * named, through evaluateJavascript.
 */
package com.syrirex.ro.mvp.h5App.view;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syrirex.android.uitls.BitmapUtils;
import com.syrirex.ro.entity.CardReadInfo;
import com.syrirex.ro.hardware.facemanager.FacePhotoBean;
import com.syrirex.ro.hardware.facemanager.FacePhotoControl;
import com.syrirex.ro.hardware.facemanager.FacePhotoListener;
import com.syrirex.ro.hardware.facemanager.FacePhotoParam;
import com.syrirex.ro.hardware.ocrmanager.OCRProcessControl;
import com.syrirex.ro.hardware.ocrmanager.OCRProcessListener;
import com.syrirex.ro.mvp.BaseMVPActivity;
import com.syrirex.ro.mvp.h5App.contract.WebMainActivityContract;
import com.syrirex.ro.mvp.h5App.presenter.WebMainActivityPresenterImpl;
import com.syrirex.ro.sdk.IDCardResponseEntity;
import com.syrirex.ro.sdk.PhotoResponseEntity;
import com.syrirex.ro.utils.FileUtils;
import com.syrirex.ro.utils.GsonUtils;
import com.syrirex.ro.utils.ImageUtils;
import com.syrirex.ro.utils.LogUtils;
import com.syrirex.ro.utils.RxCountDown;
import com.syrirex.ro.utils.StringUtils;
import com.syrirex.ro.utils.constant.UrlConstants;
import com.syrirex.ro.view.SettingMobileDialog;
import com.syrirex.ro.webview.BaseWebChromeClient;
import com.syrirex.ro.webview.VideoImpl;
import com.syrirex.sdk.R;

public class WebMainActivity extends BaseMVPActivity<WebMainActivityContract.View, WebMainActivityPresenterImpl> implements WebMainActivityContract.View {

    private WebView webView;
    private WebMainActivityPresenterImpl webMainActivityPresenter;
    private String loadUrl;
    private String TAG = this.getClass().getSimpleName();
    private VideoImpl videoImpl;
    private LinearLayout llError;//网页加载错误页面
    private boolean isFirstLoading = true; //是否从开始加载
    private boolean isLoadError = false; //是否加载出错
    private boolean isReload = false; //是否重新加载

    /**
     * This is how many seconds the first load may take before the error layout appears. An intent
     * extra can override it, but setting it below 5 is not possible.
     */
    private int webConnectTime = CONNECT_TIMEOUT; //WebView加载时间
    private static final int CONNECT_TIMEOUT = 60;
    /**
     * Holds the running timeout countdown. setConnectTimeout replaces it and cancelCountDown
     * disposes of it.
     */
    private  Disposable connectTimeout;
    /**
     * Kept so that a later settings request can cancel the earlier dialog before it shows a new
     * one.
     */
    SettingMobileDialog settingMobileDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.web_main_act;
    }

    @Override
    public void initView() {
        // This must run before the blank check, because only the extras fill in loadUrl. A blank
        // or missing URL ends the activity before any WebView setup.
        getIntentData();
        if (StringUtils.isSpace(loadUrl)){
            showToast("加载链接为空");
            finishCurrentActivity();
            return;
        }
        initUI();
        initWebSet();
        setConnectTimeout();
    }

    private void getIntentData(){
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("loadUrl")){
                loadUrl = extras.getString("loadUrl");
            }
            if (extras.containsKey("webConnectTime")){
                // An extra of 3 becomes Math.max(3, 5) = 5, while an extra of 90 stays 90.
                webConnectTime = extras.getInt("webConnectTime",CONNECT_TIMEOUT);
                webConnectTime = Math.max(webConnectTime,5);
            }
            if (extras.containsKey("longitude")){
                String longitude = extras.getString("longitude");
                // The coordinates go into the preference store that the page reads through
                // getLocalValue, so the page can fetch them by key. This relies on createPresenter
                // having already set webMainActivityPresenter.
                webMainActivityPresenter.putLocalValue("longitude",longitude);
            }
            if (extras.containsKey("latitude")){
                String latitude = extras.getString("latitude");
                webMainActivityPresenter.putLocalValue("latitude",latitude);
            }
        }
    }


    private void initWebSet(){
        // The loading indicator stays up until onPageFinished or the countdown calls showPage,
        // which hides it.
        showLoading();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置js 可以直接打开窗口，如window.open()
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        //设置是否允许通过file 的形式来使用File协议
        webSettings.setAllowFileAccess(true);
        //设置允许DOM存储
        webSettings.setDomStorageEnabled(true);
        //设置布局方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        //将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        //设置是否使用其内置的缩放机制 Zoom mechanism
        webSettings.setBuiltInZoomControls(true);
        //设置是否希望缩放机制使用屏幕上显示的缩放控制
        webSettings.setDisplayZoomControls(false);
        // Pages are always fetched from the network instead of from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置允许内容的访问
        webSettings.setAllowContentAccess(true);
        //设置允许文件访问
        webSettings.setAllowFileAccess(true);
        // File URLs may not read other file URLs or other origins, even though plain file access
        // is on.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置混合内容模式。在WebView的情况下，可以限制加载HTTPS资源中的HTTP内容。
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // The bridge is added before the first load, so the first page already has it.
        webView.addJavascriptInterface(webMainActivityPresenter, "android");
        webView.loadUrl(loadUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.d("onPageStarted");
                // reloadUrl sets isReload before it calls loadUrl. The first start after that
                // clears the flag and resets the other two, so the new load is tracked like a
                // first load.
                if (isReload){
                    isReload = false;
                    isFirstLoading = true;
                    isLoadError = false;
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d("onPageFinished");
                // While isReload is still set, this finish belongs to the page being replaced, so
                // it must not decide what is shown.
                if (isReload) {
                    return;
                }
                // Only the first finish of a load shows the result; later finishes, such as
                // in-page navigation, leave the view as it is. Cancelling the countdown here keeps
                // it from switching to the error layout afterwards.
                if (isFirstLoading){
                    isFirstLoading = false;
                    cancelCountDown();
                    showPage(isLoadError);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtils.d("onReceivedSslError");
                if (handler != null){
                    // Cancelling aborts the request on any certificate error instead of going
                    // ahead with it.
                    handler.cancel();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.d("onReceivedError");
                // Only main-frame failures mark the load as failed, so a broken sub-resource still
                // lets the page show. The SDK checks in the two error callbacks split the work, so
                // each API level sets the flag from just one of them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()){
                    isLoadError = true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.d("onReceivedError");
                // Below API 23 only this older callback carries the error, so it alone sets the
                // flag there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                    isLoadError = true;
                }
            }

        });
        // VideoImpl handles full-screen video through the chrome client, and onKeyDown checks it
        // through isVideoState. initFileChooserCallBack must run first because its callback is
        // handed to the chrome client on the next step.
        videoImpl = new VideoImpl(this,webView);
        BaseWebChromeClient webChromeClient = new BaseWebChromeClient();
        webChromeClient.setIVideo(videoImpl);
        initFileChooserCallBack();
        webChromeClient.setOpenFileChooserCallBack(openFileChooserCallBack);
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * 超时自定义处理
     */
    private void setConnectTimeout(){
        // Any earlier countdown is disposed of first, so a reload never leaves two timers that
        // could both call showPage.
        if (connectTimeout != null && !connectTimeout.isDisposed()){
            connectTimeout.dispose();
        }
        connectTimeout = null;
        connectTimeout = RxCountDown.countdown(webConnectTime)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // This acts only once the emitted count reaches zero or below. Setting
                        // isFirstLoading to false makes a later onPageFinished for the same load
                        // do nothing, so the error layout stays.
                        if (integer <= 0) {
                            LogUtils.d("首次加载超时");
                            isFirstLoading = false;
                            showPage(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Stops the timeout without showing anything. It is called when the first load finishes and in
     * onDestroy.
     */
    private void cancelCountDown(){
        if (connectTimeout != null && !connectTimeout.isDisposed()){
            connectTimeout.dispose();
        }
        connectTimeout = null;
    }

    private void initUI(){
        webView = findViewById(R.id.webView);
        llError = findViewById(R.id.llError);
        Button btnReload = findViewById(R.id.btnReload);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadUrl();
            }
        });

    }

    /**
     * Resets the flags, restarts the loading indicator and the countdown, then loads loadUrl
     * again. The retry button uses it, and so does the settings dialog after it changes the URL.
     * isReload makes the client ignore a stale finish until the new page starts.
     */
    private void reloadUrl(){
        isFirstLoading = true;
        isLoadError = false;
        isReload = true;
        if (webView != null){
            showLoading();
            setConnectTimeout();
            webView.loadUrl(loadUrl);
        }
    }
    private void showPage(boolean isError){
        hideLoading();
        if (isError) {
            // An extra toast tells the user when the cause is an empty URL; the error layout
            // appears either way.
            if (StringUtils.isSpace(loadUrl)) {
                showToast(getString(R.string.url_empty));
            }
            webView.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }else {
            webView.setVisibility(View.VISIBLE);
            llError.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key, full-screen video is closed first. If the WebView is on the starting
        // URL, the activity ends instead of going back through earlier history; otherwise the
        // WebView goes back one page. With no history the activity ends, and the key is reported
        // as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                if (webView != null && webView.canGoBack()){
                    if (videoImpl.isVideoState()) {
                        videoImpl.onHideCustomView();
                    }else {
                        // Both loadUrl and loadUrl with a trailing slash count as the start page.
                        if (webView.getUrl().equals(loadUrl) || webView.getUrl().equals(loadUrl+"/") ){
                            finishCurrentActivity();
                        }else {
                            webView.goBack();
                        }
                    }
                    return true;
                }else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                finishCurrentActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected WebMainActivityPresenterImpl createPresenter() {
        // The presenter is also kept in a field because getIntentData and initWebSet use it
        // directly. initWebSet registers it as the JavaScript bridge object.
        this.webMainActivityPresenter = new WebMainActivityPresenterImpl();
        return webMainActivityPresenter;
    }


    /**
     * Builds an IDCardResponseEntity from the OCR result and passes it as JSON to the page
     * function named by jsParameter. The data block is attached only when cardInfo is non-null, so
     * cancel and error replies carry just the code and message. The card photo is Base64 encoded
     * only when one is present.
     */
    private void doResponseCallIdCard(int code ,String message, CardReadInfo cardInfo,String jsParameter){
        LogUtils.d("doResponseCallIdCard "+ message);
        IDCardResponseEntity parameter = new IDCardResponseEntity();
        if (cardInfo != null) {
            IDCardResponseEntity.IDCardData idCardData = new IDCardResponseEntity.IDCardData();
            idCardData.setAddress(cardInfo.getAddress());
            idCardData.setBirth(cardInfo.getBirth());
            idCardData.setCardType(cardInfo.getCardType());
            idCardData.setEndDate(cardInfo.getEndDate());
            idCardData.setErrorMsg(cardInfo.getErrorMsg());
            idCardData.setIdNo(cardInfo.getIdNo());
            idCardData.setIssue(cardInfo.getIssue());
            idCardData.setName(cardInfo.getName());
            idCardData.setNation(cardInfo.getNation());
            if (cardInfo.getPhoto() != null) {
                idCardData.setPhoto(BitmapUtils.AEYE_Base64Encode(cardInfo.getPhoto()));
            }
            idCardData.setSex(cardInfo.getSex());
            idCardData.setStartDate(cardInfo.getStartDate());
            parameter.setData(idCardData);
        }
        parameter.setCode(code);
        parameter.setMessage(message);
        String json = GsonUtils.toJson(parameter, true);
        LogUtils.d(" json = " + json);
        if (webView != null) {
            // The script is the function name followed by the JSON in parentheses: with
            // jsParameter onCard it becomes onCard({...}). The value the script returns is
            // ignored.
            webView.evaluateJavascript(jsParameter+"("+json+")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    }

    /**
     * 拍照回调
     * @param captureMode 拍照模式
     * @param manualBtnContent 手工拍照按钮文字
     * @param checkAlive 是否需要活体
     * @param isFrontCamera 是否使用前置摄像头
     * @param jsParameter 回调方法名称
     */
    @Override
    public void takePhoto(String captureMode,String manualBtnContent,boolean checkAlive,boolean isFrontCamera, String jsParameter) {
        doTakePhoto(captureMode,manualBtnContent, checkAlive, isFrontCamera,jsParameter);
    }

    @Override
    public void startSet() {
        // Any dialog from an earlier request is cancelled first, so only one settings dialog is
        // held.
        if (settingMobileDialog != null) {
            settingMobileDialog.cancelDialog();
            settingMobileDialog = null;
        }
        settingMobileDialog = new SettingMobileDialog(this);
        settingMobileDialog.showDialog();
        settingMobileDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // After the dialog closes, a non-blank H5 URL from UrlConstants replaces loadUrl
                // and is reloaded; a blank one leaves the current page as it is. The reload is
                // posted to the UI thread because it changes views and the WebView.
                String newLoadUrl = UrlConstants.getH5Url();
                if (!StringUtils.isSpace(newLoadUrl)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadUrl = newLoadUrl;
                            reloadUrl();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void goBack() {
        finishCurrentActivity();
    }

    /**
     * 身份证识别
     * @param jsParameter 回调方法名称
     */
    @Override
    public void ocrIdCard(String jsParameter) {
        doOcrIdCard(jsParameter);
    }


    private void doOcrIdCard(final String jsParameter){
        OCRProcessControl.getInstance().toOCRProcess(new OCRProcessListener() {
            @Override
            public void OCRData(CardReadInfo cardInfo) {
                // A read card gives code 20 with 成功, and a null result gives 21 with 失败. Cancel
                // replies with 10, and errors reply with 22 plus the throwable's message.
                int code = 21;
                String message = "失败";
                if (cardInfo != null){
                    code = 20;
                    message = "成功";
                }
                doResponseCallIdCard(code, message, cardInfo, jsParameter);
            }

            @Override
            public void OCRCancel() {
                doResponseCallIdCard(10, "用户取消", null, jsParameter);
            }

            @Override
            public void OCRError(Throwable err) {
                String message = "错误:"+err.getMessage();
                doResponseCallIdCard(22, message, null, jsParameter);
            }
        });
    }

    private void doTakePhoto(String captureMode,String manualBtnContent,boolean checkAlive,boolean isFrontCamera,String jsParameter){

        // The shared FacePhotoControl is reset through destroy before being set up for this
        // request.
        FacePhotoControl.getInstance().destroy();
        boolean manualOnly = false;
        // Only the exact mode string ManualPhoto turns on manual-only capture. Any other value,
        // null included, leaves it off.
        if ("ManualPhoto".equals(captureMode)){
            manualOnly = true;
        }
        LogUtils.d("doTakePhoto checkAlive ="+checkAlive);
        FacePhotoControl.getInstance().setAlive(checkAlive).setManualOnly(manualOnly).setManualBtnContent(manualBtnContent).setFrontCamera(isFrontCamera).setPhotoListener(new FacePhotoListener() {
            @Override
            public void photoData(FacePhotoBean photoBean) {
                String photoBase64 = null;
                int code;
                int captureCode = 0;
                boolean hasFace = false;

                String message;
                // A null bean counts as a failure: code 21, no photo and captureCode 0, which the
                // reply maps to CancelPhoto.
                if (photoBean == null) {
                    LogUtils.d("photoData =" + getString(R.string.face_detection_failure));
                    message = "失败";
                    code = 21;
                }else {
                    code = 20;

                    captureCode = photoBean.getCode();
                    // Capture code 102 without a photo URL gets an immediate reply with code 20
                    // and no photo. Returning here also keeps getLocalFaceUrl from reading the
                    // first entry of a null list.
                    if(captureCode == 102 && photoBean.getPhotoUrl() == null){
                        doResponseCallTakePhoto(20, "特殊登记时无需提前拍照", captureCode, false, null, jsParameter);
                        return;
                    }
                    String photoUrl = getLocalFaceUrl(photoBean);
                    Bitmap photoBitmap;
                    // When a face was found, the first bitmap is sent directly. Otherwise the
                    // image is decoded from the path that getLocalFaceUrl returned, which for code
                    // 101 is the file it just wrote.
                    if (photoBean.isContainFace()) {
                        photoBitmap = photoBean.getBitmaps().get(0);
                        hasFace = true;
                    }else {
                        photoBitmap = BitmapFactory.decodeFile(photoUrl);
                    }
                    photoBase64 = BitmapUtils.AEYE_Base64Encode(photoBitmap);
                    message = "成功";
                }
                doResponseCallTakePhoto(code,message,captureCode, hasFace, photoBase64,jsParameter);
            }
            @Override
            public void photoCancel() {
                // Cancel and error both pass captureCode -1, so the reply's capture mode becomes
                // CancelPhoto.
                doResponseCallTakePhoto(10, "用户取消", -1, false, null, jsParameter);
            }

            @Override
            public void photoError(Throwable err) {
                String message = "错误:"+err.getMessage();
                doResponseCallTakePhoto(22, message, -1, false, null, jsParameter);
            }
        }).toFacePhoto();
    }

    private void releaseFile(String imageUrl){
        LogUtils.d("releaseFile photoUrl="+imageUrl);
        try{
            FileUtils.delete(imageUrl);
        }catch (Exception e){
            LogUtils.e("releaseFile error="+e.getCause()+","+e.getMessage());
        }
    }
    /**
     * Unlike the ID card reply, this always attaches a data block, even for cancel and error.
     * captureCode 101 maps to AUTOPhoto, 102 to ManualPhoto, and any other value to CancelPhoto.
     * The manual button text is read back from FacePhotoControl, so it shows the last value set
     * there.
     */
    private void doResponseCallTakePhoto(int code ,String message,int captureCode,boolean hasFace,String photo,String jsParameter){
        LogUtils.d("doResponseCallTakePhoto "+ message);
        PhotoResponseEntity parameter = new PhotoResponseEntity();
        PhotoResponseEntity.PhotoData data = new PhotoResponseEntity.PhotoData();
        data.setHasFace(hasFace);
        data.setPhoto(photo);
        if (captureCode == 101) {
            data.setCaptureMode("AUTOPhoto");
        }else if (captureCode == 102) {
            data.setCaptureMode("ManualPhoto");
        }else {
            data.setCaptureMode("CancelPhoto");
        }
        data.setManualBtnContent(FacePhotoControl.getInstance().getManualBtnContent());
        parameter.setData(data);
        parameter.setCode(code);
        parameter.setMessage(message);
        String json = GsonUtils.toJson(parameter, true);
        LogUtils.d(" json = " + json);
        if (webView != null){
            webView.evaluateJavascript(jsParameter+"("+json+")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns a file path for the photo. For capture code 101 it saves the first bitmap as a JPEG
     * at FacePhotoParam.getAutoPhotoPath() and returns that path. For any other code it returns
     * the first entry of getPhotoUrl(), so callers must make sure that list is non-null and
     * non-empty.
     */
    public static String getLocalFaceUrl(FacePhotoBean photoBean) {
        String imageBitmapPath;
        if(photoBean.getCode() == 101) {
            imageBitmapPath = FacePhotoParam.getAutoPhotoPath();
            ImageUtils.saveJPG(photoBean.getBitmaps().get(0), imageBitmapPath);
        }else {
            imageBitmapPath = photoBean.getPhotoUrl().get(0);
        }

        return imageBitmapPath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling first keeps the countdown from calling showPage while the views are being
            // torn down.
            cancelCountDown();
            if (webView != null) {
                // The WebView is taken out of its parent before stopLoading and destroy. The whole
                // teardown sits inside one try, so a failure stops the remaining steps and is only
                // printed.
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearCache(false);
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
                if (videoImpl != null){
                    videoImpl.destroy();
                }
                videoImpl = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
