package cn.melreza.app.sichuan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.WebMotionResult;
import cn.melreza.app.sichuan.util.StartWebviewUtil;

import com.dorleren.baseandroiddevlibrary.http.ApiConfig;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * The page's calls reach MyJavaScriptInterFace through the object that WebViewActivity registered on its WebView;
 * they are made from a background thread, as WebView's bridge thread does.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void onBridgeThread(Runnable call) throws InterruptedException {
        Thread t = new Thread(call);
        t.start();
        t.join();
    }

    private ActivityController<WebViewActivity> open(String title, String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        StartWebviewUtil.startWebview(from, title, url);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void bridgeJobs() throws Exception {
        ActivityController<WebViewActivity> controller = open("用户协议", "https://example.org/page");
        WebViewActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.wv_web);
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_centertitle)).getText().toString());
        assertEquals("https://example.org/page", lastUrl(webView));
        MyJavaScriptInterFace bridge = (MyJavaScriptInterFace) shadowOf(webView).getJavascriptInterface(WebViewActivity.JS_NAME);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        onBridgeThread(bridge::requireLocPer);
        waitFor(() -> "javascript:hasLocPer('1')".equals(lastUrl(webView)));
        onBridgeThread(bridge::requestCameraPermission);
        waitFor(() -> "javascript:requestCameraPermissionCallback('1')".equals(lastUrl(webView)));

        // saveFile: base64 data is written into Downloads; a name that leaves Downloads is refused
        String data = Base64.encodeToString("凭证内容".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File saved = new File(downloads, "voucher.txt");
        onBridgeThread(() -> bridge.saveFile("{\"filename\":\"voucher.txt\",\"data\":\"data:text/plain;base64," + data + "\"}"));
        waitFor(saved::exists);
        assertEquals("凭证内容", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        onBridgeThread(() -> bridge.saveFile("{\"filename\":\"../escape.txt\",\"data\":\"" + data + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(downloads.getParentFile(), "escape.txt").exists());

        // saveFile without data opens the URL
        onBridgeThread(() -> bridge.saveFile("{\"filename\":\"a.pdf\",\"url\":\"https://example.org/a.pdf\"}"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/a.pdf", view.getDataString());

        // reopen closes this page and opens the URL in a new one
        onBridgeThread(() -> bridge.reopen("https://example.org/next"));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/next", next.getStringExtra("url"));
    }

    @Test
    public void startMotionReportsFailureWhenTheFacePageWasNotPassed() throws Exception {
        ApiConfig.init(server.url(), true);
        ActivityController<WebViewActivity> controller = open("", "https://example.org/voucher");
        WebViewActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.wv_web);
        MyJavaScriptInterFace bridge = (MyJavaScriptInterFace) shadowOf(webView).getJavascriptInterface(WebViewActivity.JS_NAME);

        onBridgeThread(() -> bridge.startMotion("510104199001011234", "张三"));
        Intent[] face = new Intent[1];
        waitFor(() -> (face[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertTrue(face[0].getStringExtra("url").startsWith(server.url()));
        // the user comes back without passing the face page
        controller.pause().resume();
        waitFor(() -> lastUrl(webView).startsWith("javascript:motionResult("));
        String json = lastUrl(webView).replaceAll("^javascript:motionResult\\('(.*)'\\)$", "$1");
        WebMotionResult result = new Gson().fromJson(json, WebMotionResult.class);
        assertEquals("0", result.getIsMotionSuc());
        assertEquals("", result.getCertifyId());
    }
}
