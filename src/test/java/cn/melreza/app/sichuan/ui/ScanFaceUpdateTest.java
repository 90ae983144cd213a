/*
 * Robolectric tests that drive three screens against the StubServer that TestEnv provides. The
 * first checks how ScanActivity handles a synthetic QR preview frame whose text is Base64 JSON
 * carrying a bizType. The second checks the result MotionFaceActivity sets once the face check
 * passes. The third checks SettingActivity's update check against two servers. setUp logs a user
 * in before every test, and the two static helpers build the scan payload and the camera frame it
 * is drawn into. Background work is awaited with TestEnv.waitFor, and delayed UI steps are
 * released by advancing the main looper. The update test points ApiConfig at a local HttpServer,
 * so it stops that server in a finally block.
 */
package cn.melreza.app.sichuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.TestEnv;

import com.dorleren.baseandroiddevlibrary.http.ApiConfig;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScanFaceUpdateTest {

    /**
     * Set in setUp from TestEnv.server(); the update test uses it to build the download address it
     * expects.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        // a logged-in user without a session token: the face service keys the check on the certNo
        UserInfo user = new UserInfo();
        user.setName("张晓明");
        user.setCertNo("510104199003071237");
        user.setCrtfState("1");
        // Recorded before any activity is built, so every screen created in a test reads this user
        // as the logged-in one.
        UserController.setLoginSuc(user);
    }

    /** A camera preview frame (NV21) of the camera the scan screen opened, showing a QR code of this text. */
    private static byte[] qrFrame(String text) throws Exception {
        // The frame must match the preview size the scan screen reads from the same camera, or its
        // decoder would read the bytes with the wrong stride.
        Camera.Size size = Camera.open().getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        // NV21 holds a full-size luma plane followed by an interleaved VU plane of half that size.
        // For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is the zero point of the chroma bytes, so the colour plane stays neutral grey; the
        // luma bytes are overwritten by the loop below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is written. The code is drawn in the top-left 240x240
                // square, with dark modules set to 0 and everything else set to 255, so the
                // preview must be at least 240 pixels each way to hold the whole code.
                frame[y * size.width + x] = (byte) (x < 240 && y < 240 && matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    private static String scanCode(String bizType) {
        // bizType is pasted in unescaped, so it must not contain quotes. NO_WRAP keeps the Base64
        // on one line, which matters because the same text is later compared against the qrcode
        // query parameter.
        String json = "{\"head\":{},\"body\":{\"bizType\":\"" + bizType + "\"}}";
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void scanUnknownCodeScansAgainAndFaceCheckedCodeOpensThePage() throws Exception {
        // Granted before setup so that the activity can open the camera while it is being created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity activity = controller.get();
        View loading = activity.findViewById(R.id.pb_capture_loading);
        SurfaceView preview = activity.findViewById(R.id.sv_capture_preview);
        // The fake surface holder never fires its callbacks by itself, so each callback the
        // activity registered is invoked by hand, as a real surface would do.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }

        // The frame goes straight into the camera callback with a null Camera; decoding runs off
        // the main thread, hence the wait that follows.
        activity.onPreviewFrame(qrFrame(scanCode("1001")), null);
        TestEnv.waitFor(() -> loading.getVisibility() == View.VISIBLE);
        assertEquals("未知业务类型", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Two seconds of looper time release the delayed step that hides the loading view again
        // after an unknown bizType, which lets scanning continue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, loading.getVisibility());

        // Unlike 1001, bizType 9988 leads to the face check before the page opens, so the next
        // started activity is the face page, which AcctSteps.passFace completes.
        String code = scanCode("9988");
        activity.onPreviewFrame(qrFrame(code), null);
        TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        AcctSteps.passFace(controller);
        TestEnv.waitFor(activity::isFinishing);
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The web page receives the scanned Base64 text unchanged as its qrcode query value.
        assertTrue(web.getStringExtra("url").endsWith("?qrcode=" + code));
    }

    @Test
    public void motionFaceSetsResult1000WhenTheCheckPasses() throws Exception {
        ActivityController<MotionFaceActivity> controller = Robolectric.buildActivity(MotionFaceActivity.class).setup();
        MotionFaceActivity activity = controller.get();
        activity.findViewById(R.id.btn_start_motion).performClick();
        AcctSteps.passFace(controller);
        TestEnv.waitFor(activity::isFinishing);
        // 1000 is the pass code that AccountInfoActivity expects back from this screen in
        // SettingsTest.
        assertEquals(1000, shadowOf(activity).getResultCode());
    }

    @Test
    public void checkUpdateOffersNewerVersionAndReportsSameVersion() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();

        // the stand-in server holds version 10605, newer than this build (10604); type "0": the user may skip it
        activity.findViewById(R.id.rl_checkupdate).performClick();
        TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("电子凭证激活入口"));
        // Because the type is "0", the dialog offers a negative button for skipping the update.
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        // The positive button closes the dialog and opens the server's download page in a VIEW
        // intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.url() + "page/download", download.getDataString());

        // a server that answers this build's own version code
        HttpServer same = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same answer. The data field is a JSON string nested inside the JSON
        // body, with versionCode equal to this build's code, so the client has to parse it a
        // second time.
        same.createContext("/", ex -> {
            byte[] body = "{\"code\":0,\"message\":\"\",\"data\":\"{\\\"versionCode\\\":\\\"10604\\\",\\\"forceType\\\":\\\"1\\\"}\"}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        same.start();
        try {
            // The server was bound to port 0, so the OS chose a free port; the base URL is rebuilt
            // from the port actually in use.
            ApiConfig.init("http://127.0.0.1:" + same.getAddress().getPort() + "/", true);
            // Clears the toasts recorded so far, so the wait below cannot be satisfied by an older
            // toast.
            ShadowToast.reset();
            activity.findViewById(R.id.rl_checkupdate).performClick();
            TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
            // The latest dialog is still the one from the first check, which proves that the same
            // version produced only a toast and no new dialog.
            assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // Stopped in finally with no delay, so the port is released even when an assertion
            // fails.
            same.stop(0);
        }
    }
}
