/*
 * Displays the signed-in user's account page and sends each row to the screen that edits it.
 * initView reads the cached user from UserController to choose an avatar, a masked nickname and
 * phone, and a certification label. The real-name row starts MotionFaceActivity with request code
 * 100 only when the user is not yet certified. A successful result comes back through
 * onActivityResult to goRealMan, which calls the identify request, then refreshes and re-stores
 * the user info before updating the certification label. The loading indicator shown at the start
 * of goRealMan is dismissed by each callback that ends the chain.
 */
package cn.melreza.app.sichuan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.apireq.IDentifyReq;
import cn.melreza.app.sichuan.util.GetAgeByIdCardUtil;
import cn.melreza.app.sichuan.util.SensitiveInfoUtils;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.RefreshUserInfoUtil;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.GlideUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvNickName, mTvPhone, mTvCer;
    /**
     * 打开相机
     */
    public static final int REQUEST_CODE_CAMERA = 1;
    /**
     * 打开相册
     */
    public static final int REQUEST_CODE_GALLERY = 2;
    private ImageView mIvHead;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_info_titil));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_head).setOnClickListener(this);
        mIvHead = findViewById(R.id.iv_head);
        // With no icon set, the default avatar is picked from the gender derived from the ID
        // number: only "女" gives the girl image, and any other result gives the standard one. A
        // UserException here is ignored and leaves the image view as the layout defines it.
        try {
            String headIcon = UserController.getUserInfo().getIcon();
            if (TextUtils.isEmpty(headIcon)) {
                String certNo = UserController.getUserInfo().getCertNo();
                String gender = GetAgeByIdCardUtil.getGenderByIdCard(certNo);
                if ("女".equals(gender)) {
                    mIvHead.setImageResource(R.mipmap.girl_default_head);
                } else {
                    mIvHead.setImageResource(R.mipmap.default_head);
                }
            } else {
                GlideUtil.showCircle(this, headIcon, mIvHead);
            }
        } catch (UserException e) {
        }

        findViewById(R.id.rl_nickname).setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.rl_pwd).setOnClickListener(this);
        findViewById(R.id.rl_realman).setOnClickListener(this);
        mTvNickName = findViewById(R.id.tv_nickname);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvCer = findViewById(R.id.tv_cer);
        try {
            String nickName = UserController.getUserInfo().getName();
            if (!TextUtils.isEmpty(nickName)) {
                // The name is shown only after SensitiveInfoUtils.username masks it; an empty name
                // leaves the layout's text in place.
                mTvNickName.setText(SensitiveInfoUtils.username(nickName));
            }
            // Certification state "1" means certified; any other value, null included, shows the
            // not-certified label.
            if ("1".equals(UserController.getUserInfo().getCrtfState())) {
                mTvCer.setText(getString(R.string.string_info_yrz));
            } else {
                mTvCer.setText(getString(R.string.string_info_wrz));
            }
            String phone = UserController.getUserInfo().getMobile();
            // The number is masked before display, and an empty one clears the field instead of
            // keeping the layout's text.
            if (!TextUtils.isEmpty(phone)) {
                mTvPhone.setText(SensitiveInfoUtils.mobile(phone));
            } else {
                mTvPhone.setText("");
            }
        } catch (UserException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_account_info;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.rl_head) {

        } else if (v.getId() == R.id.rl_nickname) {
            startActivity(new Intent(this, SetNickNameActivity.class));
        } else if (v.getId() == R.id.rl_phone) {
            startActivity(new Intent(this, ChangePhoneTypeActivity.class));
        } else if (v.getId() == R.id.rl_realman) {
            try {
                // Face verification is offered only to users whose state is not "1", and certified
                // users just get a toast. Request code 100 must match the check in
                // onActivityResult.
                if (!"1".equals(UserController.getUserInfo().getCrtfState())) {
                    startActivityForResult(new Intent(this, MotionFaceActivity.class), 100);
                } else {
                    ToastUtils.showLongToast(getString(R.string.string_info_yrztg));
                }
            } catch (UserException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_pwd) {
            startActivity(new Intent(this, ChangePwdActivity.class));
        }
    }

    /**
     * Fetches fresh user info, shows its icon through GlideUtil.show and saves it as the logged-in
     * user; a failure only shows the returned message.
     */
    private void refreshUserInfo() {

        RefreshUserInfoUtil refreshUserInfoUtil = new RefreshUserInfoUtil() {
            @Override
            public void onRefershUserInfoSuc(UserInfo userInfo) {
                GlideUtil.show(AccountInfoActivity.this, userInfo.getIcon(), mIvHead);
                UserController.setLoginSuc(userInfo);
            }

            @Override
            public void onRefershUserInfoFail(String s) {
                ToastUtils.showLongToast(s);
            }
        };
        refreshUserInfoUtil.refreshUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and MotionFaceActivity.RESULT_MOTION_SUC must match, so a
        // cancelled or failed face check does not start identification.
        if (requestCode == 100 && resultCode == MotionFaceActivity.RESULT_MOTION_SUC) {
            //刷新信息
            goRealMan();
        }
    }

    /**
     * Calls the identify request after a successful face check. On success the boolean passed in
     * is not examined: the user info is refreshed, stored with setLoginSuc, and the label is then
     * set from the stored crtfState, for example switching to the certified text once it reads
     * "1". Each failure callback dismisses the loading and shows the message.
     */
    private void goRealMan() {
        showLoading();
        IDentifyReq iDentifyReq = new IDentifyReq() {
            @Override
            public void onIdentifySuc(boolean isChangeSuc) {
                RefreshUserInfoUtil refreshUserInfoUtil = new RefreshUserInfoUtil() {
                    @Override
                    public void onRefershUserInfoSuc(UserInfo userInfo) {
                        dismissLoading();
                        UserController.setLoginSuc(userInfo);
                        try {
                            if ("1".equals(UserController.getUserInfo().getCrtfState())) {
                                mTvCer.setText(getString(R.string.string_info_yrz));
                            } else {
                                mTvCer.setText(getString(R.string.string_info_wrz));
                            }
                        } catch (UserException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRefershUserInfoFail(String s) {
                        dismissLoading();
                        ToastUtils.showLongToast(s);
                    }
                };
                refreshUserInfoUtil.refreshUserInfo();
            }

            @Override
            public void onIdentifyFail(String s) {
                dismissLoading();
                ToastUtils.showLongToast(s);
            }
        };
        iDentifyReq.identify();
    }
}
