package cn.melreza.app.sichuan.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.TestEnv;
import cn.melreza.app.sichuan.views.PwdEdittext;

import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.http.ApiConfig;
import com.dorleren.baseandroiddevlibrary.user.ImgCodBean;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.orhanobut.hawk.Hawk;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/**
 * Base of the screens' tests: a stand-in server of each test class's own (these tests change
 * passwords, phones and verified states of the seeded accounts), typing and tapping as a user,
 * the face page, the popups, and a login through LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
abstract class AcctSteps {

    static final String PWD = "Abc12345";
    //seeded: not verified (known device stub-device-a) and verified (stub-device-b)
    static final String USER_A = "13912345678", USER_B = "15882345678";
    static final String NAME_A = "张晓明", CERT_A = "510104199003071237";

    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void useServer() {
        ApiConfig.init(server.url(), true);
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type) {
        return Robolectric.buildActivity(type).setup();
    }

    static void type(View root, int id, String text) {
        View view = root.findViewById(id);
        (view instanceof PwdEdittext ? ((PwdEdittext) view).getmEtPwd() : (EditText) view).setText(text);
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        TestEnv.waitFor(() -> true);
    }

    static void waitToast(String text) {
        TestEnv.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String str(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The root view of the popup or dialog shown last. */
    static View popup() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        throw new AssertionError("no popup");
    }

    /** Waits for a popup that shows this text, then taps that text. */
    static void tapText(String text) {
        View[] found = new View[1];
        TestEnv.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && found[0] == null) {
                    found[0] = findText(dialog.getWindow().getDecorView(), text);
                }
            }
            return found[0] != null;
        });
        found[0].performClick();
        TestEnv.waitFor(() -> true);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user finishes the face page that the host opened, then comes back to the host. */
    static void passFace(ActivityController<?> host) throws Exception {
        TestEnv.waitFor(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        Intent web = next(host.get());
        try (InputStream in = new URL(web.getStringExtra("url")).openStream()) {
            in.readAllBytes();
        }
        host.pause().resume();
    }

    /** The code drawn in the captcha that the login screen shows. */
    static String captcha(LoginActivity login) throws Exception {
        Field field = LoginActivity.class.getDeclaredField("mCurImgCodeBean");
        field.setAccessible(true);
        TestEnv.waitFor(() -> {
            try {
                return field.get(login) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return server.captchaCode(((ImgCodBean) field.get(login)).getUuid());
    }

    /** Fills in and sends the login form; returns when the login screen closes. */
    static void login(ActivityController<LoginActivity> controller, String acct, String pwd) throws Exception {
        LoginActivity login = controller.get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.et_account, acct);
        type(root, R.id.pwd_input, pwd);
        type(root, R.id.et_imgcode, captcha(login));
        tap(root, R.id.btn_login);
    }

    /** A seeded account logged in from its known device (no face check), through the real-name popup if asked. */
    static void loginKnown(String acct) throws Exception {
        Hawk.put(HawkParam.DEVICED_ID, USER_A.equals(acct) ? "stub-device-a" : "stub-device-b");
        ActivityController<LoginActivity> controller = open(LoginActivity.class);
        login(controller, acct, PWD);
        String ask = str(R.string.string_sm_smplease);
        TestEnv.waitFor(() -> UserController.isLogin() || ask.equals(ShadowToast.getTextOfLatestToast()));
        if (!UserController.isLogin()) {
            realName(NAME_A, CERT_A);
        }
        TestEnv.waitFor(() -> UserController.isLogin() && controller.get().isFinishing());
    }

    /** Fills in and sends the real-name popup. */
    static void realName(String name, String certNo) {
        View pop = popup();
        type(pop, R.id.et_realname, name);
        type(pop, R.id.et_idcard, certNo);
        tap(pop, R.id.btn_sure);
    }
}
