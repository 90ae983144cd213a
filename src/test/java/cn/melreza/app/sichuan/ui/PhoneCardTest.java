/*
 * Drives the phone-change and bank-card screens as a user would, checking each toast and each
 * started intent. The phone change may start from a voucher password or from a face check, and
 * both paths lead to ChangePhoneActivity. A successful change logs the user out and moves the
 * saved account and its insurance info to the new phone. Adding a card checks the card number and
 * the SMS code before showing the success screen. Started intents are not launched on their own:
 * each test opens the next screen with open() or Robolectric.buildActivity.
 */
package cn.melreza.app.sichuan.ui;

import static cn.melreza.app.sichuan.ui.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.TestEnv;

import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Changing the phone number (voucher password or face check first), adding a bank card.
 */
public class PhoneCardTest extends AcctSteps {

    @Test
    public void changePhoneAfterVoucherPassword() throws Exception {
        loginKnown(USER_B);
        // The phone-change screen takes its area from the insurance info stored under the phone,
        // so the test waits for that entry.
        TestEnv.waitFor(() -> Hawk.contains(USER_B + "HNYBINSURANCE_INFO"));
        ChangePhoneTypeActivity type = open(ChangePhoneTypeActivity.class).get();
        tap(type.getWindow().getDecorView(), R.id.btn_change);
        assertEquals(CerPwdActivity.class.getName(), next(type).getComponent().getClassName());
        CerPwdActivity cerPwd = open(CerPwdActivity.class).get();
        ((TextView) cerPwd.findViewById(R.id.pswView)).setText("123456");
        assertTrue(cerPwd.isFinishing());
        assertEquals(ChangePhoneActivity.class.getName(), next(cerPwd).getComponent().getClassName());

        ChangePhoneActivity change = open(ChangePhoneActivity.class).get();
        View root = change.getWindow().getDecorView();
        assertTrue(((TextView) root.findViewById(R.id.tv_mobile)).getText().toString().contains(USER_B));
        TextView area = root.findViewById(R.id.tv_psn);
        assertEquals("成都市", area.getText().toString());
        // The area is shown but locked, since it comes from the saved info.
        assertFalse(area.isEnabled());
        // A 7-digit number fails the format check before any code is requested.
        type(root, R.id.et_account, "1361234");
        tap(root, R.id.tv_getcap);
        waitToast(str(R.string.string_login_erroraccount));

        String phone = "13612345671";
        type(root, R.id.et_account, phone);
        tap(root, R.id.tv_getcap);
        TestEnv.waitFor(() -> !root.findViewById(R.id.tv_getcap).isEnabled());
        type(root, R.id.et_cap, server.smsCode(phone));
        tap(root, R.id.btn_change);
        waitToast(str(R.string.string_change_suc));
        // After the change the user is logged out; both USER_ACCT and the insurance info key now
        // use the new phone.
        assertFalse(UserController.isLogin());
        assertEquals(phone, Hawk.get(HawkParam.USER_ACCT));
        assertTrue(Hawk.contains(phone + "HNYBINSURANCE_INFO"));
        assertEquals(MainActivity.class.getName(), next(change).getComponent().getClassName());
    }

    @Test
    public void changePhoneAfterFaceCheck() {
        ChangePhoneTypeActivity type = open(ChangePhoneTypeActivity.class).get();
        View root = type.getWindow().getDecorView();
        // Choosing the face check unchecks the voucher option.
        tap(root, R.id.rl_real);
        assertFalse(((CheckBox) root.findViewById(R.id.rb_dzpz)).isChecked());
        tap(root, R.id.btn_change);
        Intent face = next(type);
        assertEquals(MotionFaceActivity.class.getName(), face.getComponent().getClassName());
        // With result code 1000 from the face screen, the screen goes on to ChangePhoneActivity.
        shadowOf(type).receiveResult(face, 1000, null);
        assertEquals(ChangePhoneActivity.class.getName(), next(type).getComponent().getClassName());
    }

    @Test
    public void addBankCard() {
        AddCardActivity add = open(AddCardActivity.class).get();
        View root = add.getWindow().getDecorView();
        type(root, R.id.et_name, "李芳");
        type(root, R.id.et_idcard, "510107198511204520");
        // This differs from the number accepted below only in its last digit, and the screen's
        // card-number check rejects it.
        type(root, R.id.et_yhk, "6222021234567890127");
        tap(root, R.id.btn_next);
        waitToast(str(R.string.string_bank_errbanknum));
        type(root, R.id.et_yhk, "6222021234567890128");
        tap(root, R.id.btn_next);
        assertEquals(VerifyPhoneActivity.class.getName(), next(add).getComponent().getClassName());

        VerifyPhoneActivity verify = open(VerifyPhoneActivity.class).get();
        root = verify.getWindow().getDecorView();
        type(root, R.id.et_phone, USER_B);
        tap(root, R.id.btn_next);
        // Tapping next with no code typed shows this hint.
        waitToast(str(R.string.string_bank_yzmhint));
        type(root, R.id.et_code, "123456");
        tap(root, R.id.btn_next);
        // Built from the intent the verify screen started, so its extras reach the success screen.
        ShowSucActivity suc = Robolectric.buildActivity(ShowSucActivity.class, next(verify)).setup().get();
        assertEquals(str(R.string.string_suc_tjcg), ((TextView) suc.findViewById(R.id.tv_centertitle)).getText().toString());
        assertEquals(R.mipmap.showaddsuc, shadowOf(((ImageView) suc.findViewById(R.id.iv_suc)).getDrawable()).getCreatedFromResId());
    }
}
