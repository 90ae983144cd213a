/*
 * Robolectric tests of the WebMainActivity H5 container, with WebMainActivityPresenterImpl
 * registered as the "android" JavaScript bridge. Before each test, RxJava's computation scheduler
 * is replaced by a TestScheduler so the load timeout moves only when the test advances the clock.
 * The io scheduler is replaced by trampoline so io work runs inline, and both are reset
 * afterwards. Helpers build the loadUrl intent, fetch the bridge, idle the main looper, press Back
 * and fake the WebResourceRequest and FileChooserParams the WebView would pass. The tests cover
 * the bridge's storage, device and system-parameter calls, the timeout and error views, Back, file
 * upload, the settings dialog and the photo and ID-card capture answers.
 */
package com.syrirex.ro.mvp.h5App.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.syrirex.ro.hardware.CameraCaptureActivity;
import com.syrirex.ro.mvp.h5App.presenter.WebMainActivityPresenterImpl;
import com.syrirex.ro.utils.SysParamsUtils;
import com.syrirex.ro.utils.TakePhotoUtils;
import com.syrirex.ro.utils.constant.UrlConstants;
import com.syrirex.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The H5 container: page load, error view, reload, Back, file upload, video, and the "android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebMainActivityTest {

    /**
     * Nothing is fetched from this address; Robolectric only records it as loaded.
     */
    private static final String PAGE = "http://127.0.0.1:8080/h5/index.html";
    /**
     * Virtual time for the computation scheduler; timers fire only when advanceTimeBy passes them.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Trampoline runs io work on the calling thread, so its results are ready before the next
        // assertion.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the default schedulers, so the replaced ones do not leak into other test
        // classes.
        RxJavaPlugins.reset();
    }

    private static WebMainActivity start(Intent intent) {
        return Robolectric.buildActivity(WebMainActivity.class, intent).setup().get();
    }

    private static Intent page() {
        return new Intent(RuntimeEnvironment.getApplication(), WebMainActivity.class).putExtra("loadUrl", PAGE);
    }

    private static WebMainActivityPresenterImpl bridge(WebView webView) {
        return (WebMainActivityPresenterImpl) shadowOf(webView).getJavascriptInterface("android");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bridgeStoresValuesAnswersDeviceAndCachesSysParams() {
        // Intent extras such as longitude can be read back through getLocalValue.
        WebMainActivity activity = start(page().putExtra("longitude", "104.06"));
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        WebMainActivityPresenterImpl android = bridge(webView);
        assertEquals("104.06", android.getLocalValue("longitude"));
        android.putLocalValue("token", "abc");
        assertEquals("abc", android.getLocalValue("token"));
        // After clearing, a missing key reads as an empty string, not null.
        android.clearLocalValue();
        assertEquals("", android.getLocalValue("token"));

        // The device id is non-empty and identical across calls.
        String deviceId = android.getDeviceId();
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, android.getDeviceId());
        assertEquals("Mobile", android.getDeviceType());

        // Each paraName/paraval pair sets one value: the threshold is parsed as a float, the
        // switch "0" reads as false, and both service addresses gain a trailing slash.
        android.cacheSysParams("{\"code\":0,\"data\":[{\"paraName\":\"alive_threshold_11_m321\",\"paraval\":\"0.8\"},"
                + "{\"paraName\":\"alive_switch_m321\",\"paraval\":\"0\"},{\"paraName\":\"nfc_service_address\",\"paraval\":\"http://10.0.0.9:6001\"},"
                + "{\"paraName\":\"api_service_address\",\"paraval\":\"http://10.0.0.9:8080/ims\"}]}");
        assertEquals("http://10.0.0.9:8080/ims/", UrlConstants.getBaseUrl());
        assertEquals(0.8f, SysParamsUtils.getAliveThreshold(), 0.001f);
        assertFalse(SysParamsUtils.getAliveSwitch());
        assertEquals("http://10.0.0.9:6001/", SysParamsUtils.getNFCApiUrl());
        // This payload has code 1, and the heartbeat interval stays 60 rather than taking the 30
        // it carries.
        android.cacheSysParams("{\"code\":1,\"data\":[{\"paraName\":\"heartbeat_interval\",\"paraval\":\"30\"}]}");
        assertEquals(60, SysParamsUtils.getHeartbeatInterval());

        // goBack finishes the activity when no page history is set.
        android.goBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeoutAndMainFrameErrorShowTheErrorViewAndReloadRecovers() {
        WebMainActivity activity = start(page().putExtra("webConnectTime", 1));
        WebView webView = activity.findViewById(R.id.webView);
        View llError = activity.findViewById(R.id.llError);
        // The loading dialog shows as soon as the load starts.
        assertTrue(activity.loadingDialog.isShowing());
        // webConnectTime is at least 5 seconds
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        idle();
        assertEquals(View.GONE, llError.getVisibility());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals(View.VISIBLE, llError.getVisibility());
        // On a timeout the WebView is hidden and the loading dialog closes.
        assertEquals(View.GONE, webView.getVisibility());
        assertFalse(activity.loadingDialog.isShowing());

        activity.findViewById(R.id.btnReload).performClick();
        assertTrue(activity.loadingDialog.isShowing());
        // Robolectric loads nothing, so the page lifecycle is driven by calling the activity's
        // WebViewClient by hand.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, PAGE, null);
        client.onPageFinished(webView, PAGE);
        // A load that finishes with no error shows the WebView again and hides the error view.
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, llError.getVisibility());

        activity.findViewById(R.id.btnReload).performClick();
        client.onPageStarted(webView, PAGE, null);
        // A main-frame connect error reported before onPageFinished keeps the error view up after
        // the finish and closes the dialog.
        client.onReceivedError(webView, mainFrameRequest(), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        client.onPageFinished(webView, PAGE);
        assertEquals(View.VISIBLE, llError.getVisibility());
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void emptyLoadUrlToastsAndFinishes() {
        // A loadUrl of only a space counts as empty: the activity shows the toast and finishes.
        WebMainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), WebMainActivity.class).putExtra("loadUrl", " "));
        assertEquals("加载链接为空", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesVideoThenGoesBackThenFinishesOnTheStartPage() {
        WebMainActivity activity = start(page());
        WebView webView = activity.findViewById(R.id.webView);
        // With history set, Back has a page to return to.
        shadowOf(webView).setCanGoBack(true);
        boolean[] hidden = {false};
        // A custom view stands in for a full-screen video; the WebView is hidden, and the callback
        // records when the video is closed.
        shadowOf(webView).getWebChromeClient().onShowCustomView(new View(activity), () -> hidden[0] = true);
        assertEquals(View.GONE, webView.getVisibility());

        // The first Back only closes the video, through its callback, and shows the WebView again.
        back(activity);
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // On any page other than PAGE, Back calls goBack once and the activity stays open.
        webView.loadUrl(PAGE + "#/detail");
        back(activity);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // On PAGE itself, Back finishes the activity even though canGoBack is true.
        webView.loadUrl(PAGE);
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileUploadAnswersThePageFromThePickerAndTheCamera() {
        WebMainActivity activity = start(page());
        WebView webView = activity.findViewById(R.id.webView);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        Uri[][] answer = new Uri[1][];
        // The same callback serves all three requests, so answer always holds the latest reply.
        ValueCallback<Uri[]> page = value -> answer[0] = value;

        // Without capture the activity starts an ACTION_GET_CONTENT picker and returns true to
        // take ownership of the callback.
        assertTrue(chrome.onShowFileChooser(webView, page, chooser(false)));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked Uri from the result's data is answered as a one-element array.
        assertArrayEquals(new Uri[]{picked}, answer[0]);

        // With capture enabled, an image-capture intent is started whose EXTRA_OUTPUT is a content
        // Uri.
        chrome.onShowFileChooser(webView, page, chooser(true));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // A camera result with null data is answered with that output Uri.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, answer[0]);
        // a camera app that answers with an empty Intent wrote the photo to the same place
        chrome.onShowFileChooser(webView, page, chooser(true));
        camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertArrayEquals(new Uri[]{camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)}, answer[0]);
    }

    @Test
    public void startSetRejectsABadAddressThenSavesAndReloadsWithIt() {
        WebMainActivity activity = start(page());
        WebView webView = activity.findViewById(R.id.webView);
        // startSet opens the address dialog that the Sure button checks.
        bridge(webView).startSet();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText h5 = dialog.findViewById(R.id.et_h5);
        // An ftp address is refused with the invalid-h5 toast, and the dialog stays open for
        // correction.
        h5.setText("ftp://10.0.0.2/h5");
        dialog.findViewById(R.id.btnSure).performClick();
        assertEquals(activity.getString(R.string.error_invalid_h5), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        String saved = "http://10.0.0.2:8080/h5/";
        h5.setText(saved);
        ((EditText) dialog.findViewById(R.id.et_host)).setText("http://10.0.0.2:8080/api/");
        // Valid http addresses are saved to UrlConstants, the dialog closes, and the page reloads
        // with the new h5 address.
        dialog.findViewById(R.id.btnSure).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(saved, UrlConstants.getH5Url());
        assertEquals("http://10.0.0.2:8080/api/", UrlConstants.getBaseUrl());
        assertEquals(saved, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void manualPhotoAndCancelledIdCardScanAnswerThePage() throws Exception {
        WebMainActivity activity = start(page());
        WebView webView = activity.findViewById(R.id.webView);
        // Opens CameraCaptureActivity in manual-photo mode, which in turn starts a camera for a
        // result.
        bridge(webView).takePhoto("ManualPhoto", false, true, "onPhoto");
        CameraCaptureActivity capture = captureScreen(activity);
        ShadowActivity.IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
        // An 8x8 JPEG is written where the capture screen reads the photo, in place of what a
        // camera app would save.
        try (FileOutputStream out = new FileOutputStream(TakePhotoUtils.PHOTO_PATH)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK makes the page receive onPhoto with code 20, the photo data and the capture
        // mode, and the capture screen finishes.
        shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, null);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onPhoto({") && js.contains("\"code\":20") && js.contains("\"photo\":\"")
                && js.contains("\"captureMode\":\"ManualPhoto\"") && js.contains("\"manualBtnContent\":\"手工拍照\""));
        assertTrue(capture.isFinishing());

        bridge(webView).ocrIdCard("onCard");
        CameraCaptureActivity scan = captureScreen(activity);
        // A cancelled ID-card scan answers onCard with code 10 and null data.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onCard({") && js.contains("\"code\":10") && js.contains("\"data\":null"));
    }

    private static CameraCaptureActivity captureScreen(Activity from) {
        // The capture screen is built from the intent the activity actually started, after
        // checking that it targets CameraCaptureActivity.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(CameraCaptureActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CameraCaptureActivity.class, started).setup().get();
    }

    private static void back(Activity activity) {
        // Only the ACTION_DOWN event is sent, which is the event onKeyDown handles.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static WebResourceRequest mainFrameRequest() {
        // isForMainFrame returns true, so onReceivedError treats the request as a failure of the
        // page itself.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(PAGE);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static WebChromeClient.FileChooserParams chooser(boolean capture) {
        // Only isCaptureEnabled changes between calls. createIntent returns null, and the test
        // reads the intents the activity starts instead.
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return capture;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }
}
