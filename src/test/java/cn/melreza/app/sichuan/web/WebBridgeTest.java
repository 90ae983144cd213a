/*
 * Robolectric tests of the JavaScript bridge that WebViewActivity registers under JS_NAME. open()
 * builds the launch intent through StartWebviewUtil from a plain activity and then builds
 * WebViewActivity from that same intent. Each bridge call runs on its own thread through
 * onBridgeThread. The page's answers are read back as the WebView's last loaded javascript: URL.
 * The tests cover the two permission callbacks, saveFile writing into Downloads or opening a URL,
 * reopen, and startMotion reporting a failure after the user returns from the face page without
 * passing.
 */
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
import cn.melreza.app.sichuan.TestEnv;
import cn.melreza.app.sichuan.model.WebMotionResult;
import cn.melreza.app.sichuan.util.StartWebviewUtil;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.StubServer;

/**
 * The page's calls reach MyJavaScriptInterFace through the object that WebViewActivity registered on its WebView;
 * they are made from a background thread, as WebView's bridge thread does.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * join() makes the call synchronous for the test, but work the bridge posts to the main thread
     * still needs waitFor or a looper idle.
     */
    static void onBridgeThread(Runnable call) throws InterruptedException {
        Thread t = new Thread(call);
        t.start();
        t.join();
    }

    private ActivityController<WebViewActivity> open(String title, String url) {
        // A bare activity acts as the launcher, so the test uses exactly the extras that
        // StartWebviewUtil writes into the intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        StartWebviewUtil.startWebview(from, title, url);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static String lastUrl(WebView webView) {
        // Bridge answers are loaded as javascript: URLs, so the last loaded URL is the page's
        // latest answer.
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

        // All permissions are granted up front, so both permission calls answer '1' without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        onBridgeThread(bridge::requireLocPer);
        TestEnv.waitFor(() -> "javascript:hasLocPer('1')".equals(lastUrl(webView)));
        onBridgeThread(bridge::requestCameraPermission);
        TestEnv.waitFor(() -> "javascript:requestCameraPermissionCallback('1')".equals(lastUrl(webView)));

        // saveFile: base64 data is written into Downloads; a name that leaves Downloads is refused
        String data = Base64.encodeToString("凭证内容".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File saved = new File(downloads, "voucher.txt");
        // Here the data carries a data-URL prefix, and the decoded bytes are what end up in the
        // file.
        onBridgeThread(() -> bridge.saveFile("{\"filename\":\"voucher.txt\",\"data\":\"data:text/plain;base64," + data + "\"}"));
        TestEnv.waitFor(saved::exists);
        assertEquals("凭证内容", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // This data has no prefix and the name climbs out of Downloads. Idling the main looper
        // runs any posted write before the test checks that nothing appeared in the parent folder.
        onBridgeThread(() -> bridge.saveFile("{\"filename\":\"../escape.txt\",\"data\":\"" + data + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(downloads.getParentFile(), "escape.txt").exists());

        // saveFile without data opens the URL
        onBridgeThread(() -> bridge.saveFile("{\"filename\":\"a.pdf\",\"url\":\"https://example.org/a.pdf\"}"));
        // With no data but a url, saveFile starts a VIEW intent for that address instead of
        // writing a file.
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
        // Gives the base URL that the face page's address must start with.
        StubServer server = TestEnv.server();
        ActivityController<WebViewActivity> controller = open("", "https://example.org/voucher");
        WebViewActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.wv_web);
        MyJavaScriptInterFace bridge = (MyJavaScriptInterFace) shadowOf(webView).getJavascriptInterface(WebViewActivity.JS_NAME);

        onBridgeThread(() -> bridge.startMotion("510107198511204520", "李芳"));
        // A one-element array lets the lambda store the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] face = new Intent[1];
        TestEnv.waitFor(() -> (face[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertTrue(face[0].getStringExtra("url").startsWith(server.url()));
        // the user comes back without passing the face page
        controller.pause().resume();
        TestEnv.waitFor(() -> lastUrl(webView).startsWith("javascript:motionResult("));
        // The regex keeps only the quoted argument, so javascript:motionResult('{...}') becomes
        // {...}, which Gson then parses.
        String json = lastUrl(webView).replaceAll("^javascript:motionResult\\('(.*)'\\)$", "$1");
        WebMotionResult result = new Gson().fromJson(json, WebMotionResult.class);
        // Without a pass the result is "0" and the certifyId is empty rather than null.
        assertEquals("0", result.getIsMotionSuc());
        assertEquals("", result.getCertifyId());
    }
}
