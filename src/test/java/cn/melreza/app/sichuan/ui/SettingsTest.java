/*
 * Robolectric tests of settings and account screens, built on the AcctSteps helpers that log in
 * known users, open activities, tap views and wait for toasts. The fingerprint switch is stored in
 * Hawk under a per-user key and is then used to log back in after the server expires the access
 * token. Font size is previewed first and stored only on confirm. The about screen shows the
 * version, and a confirmed logout removes the fingerprint entry from the login page. Account info
 * masks the user's data and turns verified once the face page returns 1000. The share screen's QR
 * bitmap is decoded back to its text.
 */
package cn.melreza.app.sichuan.ui;

import static cn.melreza.app.sichuan.ui.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.TestEnv;

import com.dorleren.baseandroiddevlibrary.AppConstant;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaygoo.widget.RangeSeekBar;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Settings and account info: fingerprint switch and fingerprint login, font size, about, logout,
 * real-name verification from the account info, the share QR code.
 */
public class SettingsTest extends AcctSteps {

    @Test
    public void fingerprintSwitchThenFingerprintLoginAfterSessionEnd() throws Exception {
        // The shadow sensor starts with no hardware detected, so the first tap only shows the
        // not-supported toast and leaves the box unchecked.
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        loginKnown(USER_B);
        FingerSettingActivity setting = open(FingerSettingActivity.class).get();
        CheckBox finger = setting.findViewById(R.id.cb_finger);
        tap(setting.getWindow().getDecorView(), R.id.cb_finger);
        waitToast("您的设备不支持指纹识别");
        assertFalse(finger.isChecked());

        // Turning on the hardware and enrolling one fingerprint makes the next tap start an
        // authentication, which authenticationSucceeds then completes.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        tap(setting.getWindow().getDecorView(), R.id.cb_finger);
        sensor.authenticationSucceeds();
        TestEnv.waitFor(finger::isChecked);
        // The key is SWICH_FINGER_UNLOCK followed by the user id, so each user has a separate
        // switch; when the key is missing, false is read.
        assertTrue(Hawk.get(HawkParam.SWICH_FINGER_UNLOCK + USER_B, false));

        //the session ends: the app keeps only the refresh token
        server.expireToken(Hawk.get(HawkParam.ACCESSTOKEN));
        UserController.setLogoutSuc();
        LoginActivity login = open(LoginActivity.class).get();
        // The fingerprint entry still shows after logout because this user's switch remains stored
        // in Hawk.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_finger).getVisibility());
        tap(login.getWindow().getDecorView(), R.id.ll_finger);
        assertEquals(FingerUnlockActivity.class.getName(), next(login).getComponent().getClassName());
        FingerUnlockActivity unlock = open(FingerUnlockActivity.class).get();
        // One failed match shows a toast with the number of remaining attempts (2 here), after
        // which a success is still accepted.
        sensor.authenticationFails();
        waitToast("指纹不匹配，还可以尝试2次");
        sensor.authenticationSucceeds();
        // Login completes without the expired access token; after that, the unlock screen finishes
        // and starts MainActivity.
        TestEnv.waitFor(UserController::isLogin);
        assertTrue(unlock.isFinishing());
        assertEquals(MainActivity.class.getName(), next(unlock).getComponent().getClassName());
    }

    @Test
    public void fontSizeAboutAndLogout() throws Exception {
        FontSizeActivity font = open(FontSizeActivity.class).get();
        RangeSeekBar bar = font.findViewById(R.id.sb_steps_1);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the right edge (width - 1), halfway down the bar, move the thumb
            // to the last step, which is expected to be FONT_SIZE_BIG.
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
        }
        assertEquals(0, (int) Hawk.get(HawkParam.FONT_SIZE, 0)); // previewed, not stored before confirm
        tap(font.getWindow().getDecorView(), R.id.btn_sure);
        // Only the confirm button stores the size; 0 is the value read when nothing has been
        // stored.
        assertEquals(AppConstant.FONT_SIZE_BIG, (int) Hawk.get(HawkParam.FONT_SIZE, 0));
        assertEquals(MainActivity.class.getName(), next(font).getComponent().getClassName());

        AboutActivity about = open(AboutActivity.class).get();
        assertEquals("1.6.4", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        loginKnown(USER_B);
        SettingActivity setting = open(SettingActivity.class).get();
        // The exit button asks for confirmation first, and tapText presses the dialog's confirm
        // button.
        tap(setting.getWindow().getDecorView(), R.id.btn_exit);
        tapText("确定");
        TestEnv.waitFor(setting::isFinishing);
        assertFalse(UserController.isLogin());
        // After a confirmed logout from settings the login page has no fingerprint entry, unlike
        // after the session end in the fingerprint test.
        assertEquals(View.GONE, open(LoginActivity.class).get().findViewById(R.id.ll_finger).getVisibility());
    }

    @Test
    public void accountInfoRealNameThroughFaceCheck() throws Exception {
        loginKnown(USER_A);
        ActivityController<AccountInfoActivity> controller = open(AccountInfoActivity.class);
        AccountInfoActivity info = controller.get();
        View root = info.getWindow().getDecorView();
        // The nickname keeps only its last character, and the phone number keeps its first three
        // and last four digits.
        assertEquals("**明", ((TextView) root.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("139****5678", ((TextView) root.findViewById(R.id.tv_phone)).getText().toString());
        // With no avatar set, the head image comes from the default_head resource.
        assertEquals(R.mipmap.default_head, shadowOf(((ImageView) root.findViewById(R.id.iv_head)).getDrawable()).getCreatedFromResId());
        TextView cer = root.findViewById(R.id.tv_cer);
        assertEquals(str(R.string.string_info_wrz), cer.getText().toString());

        tap(root, R.id.rl_realman);
        Intent face = next(info);
        assertEquals(MotionFaceActivity.class.getName(), face.getComponent().getClassName());
        // The face page's result is delivered by hand with 1000, the code MotionFaceActivity sets
        // on a pass.
        shadowOf(info).receiveResult(face, 1000, null);
        TestEnv.waitFor(() -> str(R.string.string_info_yrz).contentEquals(cer.getText()));
        // Once verified, a second tap only shows the verified-passed toast and starts no face
        // page.
        tap(root, R.id.rl_realman);
        waitToast(str(R.string.string_info_yrztg));
    }

    @Test
    public void shareShowsDownloadPageQrCode() throws Exception {
        ShareActivity share = open(ShareActivity.class).get();
        // The ImageView's bitmap is read as ARGB pixels, binarized and decoded by QRCodeReader,
        // which checks the encoded text rather than the drawing.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("https://ggfw.scyb.org.cn/hsa-pss-wechat-base#/common/appDownload", text);
    }
}
