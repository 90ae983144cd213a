/*
 * Drives the forgotten-password and change-password screens, with each wrong step checked through
 * its toast. A reset needs the insured area from the wheel popup, then an SMS code and two equal
 * passwords. A login with the new password then reaches the real-name toast for the unverified
 * USER_A. The change test fixes the mismatch before trying the wrong old password. It then shows
 * that a logout keeps the insurance info stored under the user's phone, which the
 * forgotten-password screen reads to preselect the area.
 */
package cn.melreza.app.sichuan.ui;

import static cn.melreza.app.sichuan.ui.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.TestEnv;

import com.contrarywind.view.WheelView;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * Forgotten password: insured area on the wheel, SMS code, reset, then a login with the new
 * password. Changing the password of the logged-in user; after a logout the forgotten-password
 * screen preselects that user's insured area.
 */
public class PasswordTest extends AcctSteps {

    @Test
    public void resetForgottenPasswordThenLogIn() throws Exception {
        ForgetPwdActivity forget = open(ForgetPwdActivity.class).get();
        View root = forget.getWindow().getDecorView();
        type(root, R.id.et_account, USER_A);
        tap(root, R.id.tv_getcap);
        // Without an insured area no SMS code is requested.
        waitToast(str(R.string.string_regist_cbd_hint));

        tap(root, R.id.tv_psn);
        ((WheelView) popup().findViewById(R.id.wheel_view)).setCurrentItem(1);
        tap(popup(), R.id.tv_confirm);
        assertEquals("自贡市", ((TextView) root.findViewById(R.id.tv_psn)).getText().toString());
        tap(root, R.id.tv_getcap);
        TestEnv.waitFor(() -> !root.findViewById(R.id.tv_getcap).isEnabled());
        type(root, R.id.et_cap, server.smsCode(USER_A));
        type(root, R.id.pwd_input, "New12345");
        type(root, R.id.surepwd_input, "New12345");
        tap(root, R.id.btn_regist);
        waitToast(str(R.string.string_change_succ));
        assertEquals(LoginActivity.class.getName(), next(forget).getComponent().getClassName());
        // After a reset the account is saved as USER_ACCT.
        assertEquals(USER_A, Hawk.get(HawkParam.USER_ACCT));

        // stub-device-a is USER_A's known device, so this login needs no face check.
        Hawk.put(HawkParam.DEVICED_ID, "stub-device-a");
        ActivityController<LoginActivity> login = open(LoginActivity.class);
        login(login, USER_A, "New12345");
        //logged in: this user is then asked for the real-name check
        waitToast(str(R.string.string_sm_smplease));
    }

    @Test
    public void changePasswordOfLoggedInUser() throws Exception {
        loginKnown(USER_B);
        ChangePwdActivity change = open(ChangePwdActivity.class).get();
        View root = change.getWindow().getDecorView();
        type(root, R.id.pwd_old, "Wrong123");
        type(root, R.id.pwd_input, "Next1234");
        type(root, R.id.surepwd_input, "Next1235");
        // A mismatch is reported before the old password is checked.
        tap(root, R.id.btn_sure);
        waitToast(str(R.string.string_login_notsame));

        type(root, R.id.surepwd_input, "Next1234");
        tap(root, R.id.btn_sure);
        // The server's message for a wrong old password is shown as is.
        waitToast("原密码错误");

        type(root, R.id.pwd_old, PWD);
        tap(root, R.id.btn_sure);
        waitToast(str(R.string.string_change_pwdsuc));
        assertTrue(change.isFinishing());
        //after a logout the forgotten-password screen preselects the saved user's area
        TestEnv.waitFor(() -> Hawk.contains(USER_B + "HNYBINSURANCE_INFO"));
        // The session ends, but the insurance info stored under USER_B stays and sets the area on
        // the next screen.
        UserController.setLogoutSuc();
        assertEquals("成都市", ((TextView) open(ForgetPwdActivity.class).get().findViewById(R.id.tv_psn)).getText().toString());
    }
}
