/*
 * Drives the registration and login screens the way a user would and checks the toast each wrong
 * step brings. Registration is walked through each check in the order the screen applies them:
 * phone, agreement, SMS code, password match, and finally the face page. After registration the
 * login screen opens with the new phone filled in. The second test shows that an account on an
 * unknown device passes a confirm popup, the face page and the real-name popup before the login
 * screen closes.
 */
package cn.melreza.app.sichuan.ui;

import static cn.melreza.app.sichuan.ui.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.TestEnv;

import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * Register (SMS code, face check) then log in with the captcha; a new device's login through the
 * face check and the real-name popup.
 */
public class LoginRegistTest extends AcctSteps {

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        ActivityController<RegistActivity> regist = open(RegistActivity.class);
        View root = regist.get().getWindow().getDecorView();
        tap(root, R.id.tv_yszc);
        assertEquals("隐私政策", next(regist.get()).getStringExtra("title"));
        // With no phone typed, asking for a code shows only the phone hint.
        tap(root, R.id.tv_getcap);
        waitToast(str(R.string.string_regist_phonehint));

        String phone = "13712345670";
        type(root, R.id.et_account, phone);
        tap(root, R.id.tv_getcap);
        TextView getCap = root.findViewById(R.id.tv_getcap);
        // Once a code is sent the button is disabled and counts down, starting at 60s.
        TestEnv.waitFor(() -> !getCap.isEnabled());
        assertEquals("60s", getCap.getText().toString());
        type(root, R.id.pwd_input, "Xyz98765");
        // The confirmation differs on purpose; it is only reported after the agreement and the SMS
        // code checks have passed.
        type(root, R.id.surepwd_input, "Xyz98756");
        type(root, R.id.et_realname, "王测试");
        type(root, R.id.et_idcard, "110101199003071233");
        tap(root, R.id.btn_regist);
        waitToast(str(R.string.string_regist_pagree));

        ((CheckBox) root.findViewById(R.id.ck_agree)).setChecked(true);
        tap(root, R.id.btn_regist);
        waitToast(str(R.string.string_regist_qsryzm));
        // server.smsCode gives the code the server sent to this phone.
        type(root, R.id.et_cap, server.smsCode(phone));
        tap(root, R.id.btn_regist);
        waitToast(str(R.string.string_login_notsame));
        type(root, R.id.surepwd_input, "Xyz98765");
        tap(root, R.id.btn_regist);
        // Registration finishes only after the face page that it opened has been completed.
        passFace(regist);
        TestEnv.waitFor(() -> regist.get().isFinishing());
        assertEquals(LoginActivity.class.getName(), next(regist.get()).getComponent().getClassName());

        ActivityController<LoginActivity> login = open(LoginActivity.class);
        EditText account = login.get().findViewById(R.id.et_account);
        // The login screen starts with the phone that was just registered.
        assertEquals(phone, account.getText().toString());
        // iv_del clears the account field and hides itself once the field is empty.
        tap(login.get().getWindow().getDecorView(), R.id.iv_del);
        assertEquals("", account.getText().toString());
        assertEquals(View.GONE, login.get().findViewById(R.id.iv_del).getVisibility());
        login(login, phone, "Xyz98765");
        TestEnv.waitFor(() -> login.get().isFinishing());
        assertEquals("王测试", UserController.getUserInfo().getName());
        assertTrue(UserController.isLogin());
    }

    @Test
    public void newDeviceLogsInThroughFaceCheckAndRealName() throws Exception {
        ActivityController<LoginActivity> controller = open(LoginActivity.class);
        LoginActivity login = controller.get();
        View root = login.getWindow().getDecorView();
        // "12345" fails the account format check on the screen, so no captcha is needed to get
        // this toast.
        type(root, R.id.et_account, "12345");
        type(root, R.id.pwd_input, PWD);
        tap(root, R.id.btn_login);
        waitToast(str(R.string.string_login_erroraccount));

        login(controller, USER_A, PWD);
        // A device the server doesn't know for USER_A brings up a confirm popup before the face
        // page.
        tapText("确定");
        passFace(controller);
        waitToast(str(R.string.string_sm_smplease));
        realName(NAME_A, CERT_A);
        TestEnv.waitFor(login::isFinishing);
        assertEquals("2", UserController.getUserInfo().getCrtfState());
        assertFalse(Hawk.get(HawkParam.ACCESSTOKEN, "").isEmpty());
    }
}
