/*
 * Exposes native actions to the page in a WebView through @JavascriptInterface methods. These
 * include closing or reopening the screen, asking for location, camera or storage permission,
 * starting face verification, and saving or opening a file. WebView calls these methods on a
 * background thread, so UI work and every reply go through runOnUiThread. Each reply is sent by
 * calling loadUrl with a javascript: URL that runs a page function of the same name. The page
 * therefore has to define hasLocPer, motionResult and requestCameraPermissionCallback to receive
 * the results.
 */
package cn.melreza.app.sichuan.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.melreza.app.commonlib.permission.PermissionManager;
import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.AuthResultBean;
import cn.melreza.app.sichuan.model.WebMotionResult;
import cn.melreza.app.sichuan.motion.AliPayMotionUtil;
import cn.melreza.app.sichuan.util.FileUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MyJavaScriptInterFace {
    /**
     * The activity is used for permission prompts, starting activities and UI-thread posting; the
     * webview receives the replies.
     */
    private Activity context;
    private WebView webview;

    public MyJavaScriptInterFace(Activity context, WebView webview) {
        this.context = context;
        this.webview = webview;
    }

    @JavascriptInterface
    public void backToApp() {
        context.finish();
    }

    /**
     * 请求位置权限
     */
    @JavascriptInterface
    public void requireLocPer() {
        // Each permission request builds a new manager whose callbacks report back to the page;
        // every manager here uses request code 0.
        PermissionManager locPermissManager = new PermissionManager(){
            @Override
            protected void onGetAllPermissionSuc(List<String> permission) {
                hasLocPer("1");
            }

            @Override
            protected void onPermissDenied(List<String> permissions) {
                hasLocPer("0");
            }

            @Override
            protected int getRequestCode() {
                return 0;
            }
        };
        context.runOnUiThread(() -> locPermissManager.getPermissionGroups(context,"", Permission.Group.LOCATION));
    }

    /**
     * 获取位置权限状态回调
     */
    @JavascriptInterface
    public void hasLocPer(String hasPer){
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any value other than "1" is reported to the page as '0'.
                if(hasPer.equals("1")){
                    webview.loadUrl("javascript:hasLocPer('1')");
                }else{
                    webview.loadUrl("javascript:hasLocPer('0')");
                }

            }
        });
    }

    /**
     * 开始刷脸
     */
    @JavascriptInterface
    public void startMotion(String idnum,String name){
        AliPayMotionUtil aliPayMotionUtil = new AliPayMotionUtil(){

            @Override
            protected void onMotionSuc(AuthResultBean motionResultBean) {
                // On success the page gets the certify id and isMotionSuc "1"; on failure a toast
                // shows the error and the page gets an empty id and "0".
                WebMotionResult webMotionResult = new WebMotionResult();
                webMotionResult.setCertifyId(motionResultBean.getCertifyId());
                webMotionResult.setIsMotionSuc("1");
                motionResult(webMotionResult);
            }

            @Override
            protected void onMotionFail(String errMsg) {
                ToastUtils.showShortToast(errMsg);
                WebMotionResult webMotionResult = new WebMotionResult();
                webMotionResult.setCertifyId("");
                webMotionResult.setIsMotionSuc("0");
                motionResult(webMotionResult);
            }


        };

        // The face-verification flow runs asynchronously, and the result arrives later through one
        // of the two callbacks above.
        aliPayMotionUtil.startMotion(context,"",idnum,name,false,true);

    }

    /**
     * 刷脸结果
     */
    @JavascriptInterface
    public void motionResult(WebMotionResult webMotionResult){
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               String resultJson = new Gson().toJson(webMotionResult);
               // The result object is turned into a JSON string with Gson and passed to the page
               // inside single quotes.
               webview.loadUrl("javascript:motionResult('"+resultJson+"')");
            }
        });
    }

    /**
     * 关闭当前页面并重新打开指定地址
     */
    @JavascriptInterface
    public void reopen(String url) {
        // The finished activity is still used as the context to launch a new web screen for the
        // given url.
        context.finish();
        WebViewActivity.lunch(context,"四川医保",url,true);

    }

    /**
     * 保存文件的回调
     */
    @JavascriptInterface
    public void saveFile(String fileData) {
        // Expects a JSON object with filename, data and url. When data is empty the url is opened
        // with ACTION_VIEW; otherwise data is saved as a base64 file in the public Downloads
        // folder after storage permission is granted.
        JSONObject jsonObject = JSON.parseObject(fileData);
        String filename = jsonObject.getString("filename");
        String data = jsonObject.getString("data");
        String fileUrl = jsonObject.getString("url");
        if(TextUtils.isEmpty(data)){
            // 直接预览
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl));
            context.startActivity(intent);
        }else{
            // 保存
            PermissionManager permissionManager = new PermissionManager() {
                @Override
                protected void onGetAllPermissionSuc(List<String> permission) {
                    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    String filePath = downloadDir.getPath() + File.separator + filename;
                    // A filename that resolves outside Downloads, such as "../a.pdf", makes the
                    // save return early with no file and no toast.
                    if (!isInsideDir(downloadDir, new File(filePath))) {
                        return;
                    }
                    FileUtil.saveBase64File(data,filename,filePath,false,context);
                    ToastUtils.showShortToast("已保存至" + filePath);
                }

                @Override
                protected void onPermissDenied(List<String> permissions) {
                    ToastUtils.showShortToast("保存文件需要存储权限");
                }

                @Override
                protected int getRequestCode() {
                    return 0;
                }
            };

            context.runOnUiThread(() -> permissionManager.getPermissionGroups(context,"",Permission.Group.STORAGE));
        }

    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The separator is appended so that a sibling folder with the same prefix, such as
            // Download2 next to Download, does not count as inside. Any IOException while
            // resolving paths is treated as outside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 申请摄像头权限
     */
    @JavascriptInterface
    public void requestCameraPermission() {
        // The manager is created and started on the UI thread. It asks for camera plus read and
        // write storage together and shows the need_permission_cam_stor text as the explanation.
        context.runOnUiThread(() -> new PermissionManager() {
            @Override
            protected void onGetAllPermissionSuc(List<String> permission) {
                requestCameraPermissionCallback("1");
            }

            @Override
            protected void onPermissDenied(List<String> permissions) {
                requestCameraPermissionCallback("0");
            }

            @Override
            protected int getRequestCode() {
                return 0;
            }
        }.getPermissionGroups(context, context.getString(R.string.need_permission_cam_stor),Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @JavascriptInterface
    public void requestCameraPermissionCallback(String hasPer) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As with hasLocPer, only "1" is passed on as granted; anything else reaches the
                // page as '0'.
                if (hasPer.equals("1")) {
                    webview.loadUrl("javascript:requestCameraPermissionCallback('1')");
                } else {
                    webview.loadUrl("javascript:requestCameraPermissionCallback('0')");
                }
            }
        });
    }
}
