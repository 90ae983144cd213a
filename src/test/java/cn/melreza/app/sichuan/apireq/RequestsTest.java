/*
 * Drives the app's request classes against a StubServer and checks what each callback gets and
 * what session state UserController keeps. Every callback appends to answers and the @Subscribe
 * method appends each posted String to events. next() waits for the oldest answer and removes it,
 * so each request must be matched by exactly one next() in callback order. captcha() and
 * loginAndLoadUser() chain captcha, login, token storage in Hawk and user info. expectSessionEnd()
 * sends a refresh that the server rejects and checks that the session ends through the event bus
 * and not through a callback.
 */
package cn.melreza.app.sichuan.apireq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.melreza.app.sichuan.TestEnv;

import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.http.ApiConfig;
import com.dorleren.baseandroiddevlibrary.user.GetUserInfoReq;
import com.dorleren.baseandroiddevlibrary.user.ImgCodBean;
import com.dorleren.baseandroiddevlibrary.user.LoginBean;
import com.dorleren.baseandroiddevlibrary.user.LoginReq;
import com.dorleren.baseandroiddevlibrary.user.RefreshUserInfoUtil;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The requests as the screens call them, against the stand-in server; the session kept by UserController. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    private static final String ACCT = "15882345678";
    /**
     * Hashed with sha256Encode before use, the same way the wrong password in the first test is
     * hashed before login.
     */
    private static final String PWD = SecurityUtil.sha256Encode("Abc12345");

    private StubServer server;
    /**
     * events holds every String posted on the default EventBus while this instance is registered;
     * answers holds callback results in arrival order and is drained only by next().
     */
    private final List<String> events = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        server = TestEnv.server();
        Hawk.put(HawkParam.DEVICED_ID, "stub-device-b"); // a device the server knows for this account: no face check
        // Registering before any request makes login_suc_event and the session-end events land in
        // events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Clears sticky events so that getStickyEvent in expectSessionEnd sees only what this test
        // posted.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void requestSucceedsFailsWithServerMessageOrTransportError() {
        // Login sends this captcha's uuid with the code the server drew for it, so a captcha must
        // be fetched before every login.
        ImgCodBean captcha = captcha();
        assertTrue(captcha.getImgCode().startsWith("data:image/png;base64,"));

        new LoginReq() {
            public void onLoginSuc(LoginBean loginBean) { answers.add("suc"); }
            public void onLoginFail(String errorMsg) { answers.add(errorMsg); }
        }.login(SecurityUtil.sha256Encode("wrong1234"), ACCT, captcha, server.captchaCode(captcha.getUuid()));
        // The server's message reaches onLoginFail as is, so next() returns it verbatim.
        assertEquals("账号或密码错误", next());
        assertTrue(ShadowLog.getLogsForTag("hnyb").isEmpty()); // a release build logs no request

        // Port 1 on the loopback address refuses the connection, so the request fails in transport
        // and not on the server.
        ApiConfig.init("http://127.0.0.1:1/", true); // nothing listens there
        new GetImgCodeReq() {
            public void onGetImgCodeSuc(ImgCodBean result) { answers.add("suc"); }
            public void onGetImgCodeFail(String t) { answers.add(t); }
        }.getImgCode();
        // A transport failure reaches the fail callback as text that begins with the exception's
        // class name.
        assertTrue(next().startsWith("java.net.ConnectException"));
    }

    @Test
    public void loginLogoutAndSessionCodes() throws Exception {
        assertFalse(UserController.isLogin());
        LoginBean first = loginAndLoadUser();
        assertTrue(UserController.isLogin());
        assertEquals("李芳", UserController.getUserInfo().getName());
        assertEquals("1", UserController.getUserInfo().getCrtfState());
        // Index 0 shows that setLoginSuc posted login_suc_event before any other event this test
        // saw.
        assertEquals("login_suc_event", events.get(0));

        // 163396: the token has expired; no callback, the session is cleared, the event is posted.
        server.expireToken(first.getAccessToken());
        expectSessionEnd("token_time_out");

        // 600016: a later login replaced the token that is sent.
        LoginBean replaced = loginAndLoadUser();
        LoginBean current = loginAndLoadUser();
        Hawk.put(HawkParam.ACCESSTOKEN, replaced.getAccessToken());
        expectSessionEnd("other_device_login");

        // Logout: the server drops the token, the session is cleared, the listener and the event follow.
        Hawk.put(HawkParam.ACCESSTOKEN, current.getAccessToken());
        // By the time the listener's answer is read, the session flag and the stored access token
        // are already cleared.
        UserController.setLogoutSuc(() -> answers.add("logged out"));
        assertEquals("logged out", next());
        assertFalse(UserController.isLogin());
        assertNull(Hawk.get(HawkParam.ACCESSTOKEN));
        assertTrue(events.contains("logout_suc_event"));
        // Sending the logged-out token again shows that the server dropped it: the refresh ends
        // the session as expired.
        Hawk.put(HawkParam.ACCESSTOKEN, current.getAccessToken());
        expectSessionEnd("token_time_out");
    }

    /** Log in as LoginActivity does: captcha, login, tokens stored, user info, UserController.setLoginSuc. */
    private LoginBean loginAndLoadUser() {
        ImgCodBean captcha = captcha();
        // A one-element array lets the anonymous callback hand the bean out, since a captured
        // local must be effectively final.
        LoginBean[] bean = new LoginBean[1];
        new LoginReq() {
            public void onLoginSuc(LoginBean loginBean) { bean[0] = loginBean; answers.add("suc"); }
            public void onLoginFail(String errorMsg) { answers.add(errorMsg); }
        }.login(PWD, ACCT, captcha, server.captchaCode(captcha.getUuid()));
        assertEquals("suc", next());
        // Both tokens are stored before GetUserInfoReq because the requests send the access token
        // kept in Hawk, as the token swaps in the second test rely on.
        Hawk.put(HawkParam.ACCESSTOKEN, bean[0].getAccessToken());
        Hawk.put(HawkParam.REFRESHTOKEN, bean[0].getRefreshToken());
        new GetUserInfoReq() {
            // setLoginSuc is what marks the session as logged in; loginKnown-style checks of
            // isLogin depend on it.
            public void onGetUserInfoSuc(UserInfo userInfo) { UserController.setLoginSuc(userInfo); answers.add("user"); }
            public void onGetUserInfoFail(String errorMsg) { answers.add(errorMsg); }
        }.getUserInfo();
        assertEquals("user", next());
        return bean[0];
    }

    /**
     * Precondition: a logged-in session and an access token in Hawk that the server will reject.
     */
    private void expectSessionEnd(String event) throws Exception {
        // Cleared first so that the exact list checked below holds only the events this refresh
        // caused.
        events.clear();
        new RefreshUserInfoUtil() {
            public void onRefershUserInfoSuc(UserInfo userInfo) { answers.add("suc"); }
            public void onRefershUserInfoFail(String s) { answers.add(s); }
        }.refreshUserInfo();
        TestEnv.waitFor(() -> events.contains(event));
        // The order is fixed: the logout event comes first, then the event that names the cause.
        assertEquals(List.of("logout_suc_event", event), events);
        assertEquals(event, EventBus.getDefault().getStickyEvent(String.class));
        // A session-ending code reaches neither callback, so nothing is added to answers.
        assertTrue(answers.isEmpty());
        assertFalse(UserController.isLogin());
        assertNull(Hawk.get(HawkParam.ACCESSTOKEN));
        // Only the login flag and the token go; the saved user info stays in place.
        assertEquals(ACCT, UserController.getUserInfo().getMobile()); // the saved user stays
    }

    private ImgCodBean captcha() {
        ImgCodBean[] bean = new ImgCodBean[1];
        new GetImgCodeReq() {
            public void onGetImgCodeSuc(ImgCodBean result) { bean[0] = result; answers.add("suc"); }
            public void onGetImgCodeFail(String t) { answers.add(t); }
        }.getImgCode();
        assertEquals("suc", next());
        return bean[0];
    }

    private String next() {
        // Answers are taken first in, first out, matching the order in which the callbacks fired.
        TestEnv.waitFor(() -> !answers.isEmpty());
        return answers.remove(0);
    }
}
