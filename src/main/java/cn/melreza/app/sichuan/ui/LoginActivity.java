/*
 * Runs the login screen: the user enters an ID-card number or phone number, a password and the
 * text of a captcha image, and signs in through a chain of asynchronous requests. startLogin
 * checks the input and sends the SHA-256 hash of the password together with the captcha bean
 * currently held. If the reply lacks a token but carries a certify id and URL, a confirm dialog
 * leads to face verification, and getLoginToken trades that id for tokens. Both token paths store
 * the tokens in Hawk and then call getUserInfo, which either opens a real-name popup and fetches
 * again on success, or ends in loginSuc. The captcha is fetched again on every resume and after a
 * failed login or a failed user-info fetch, so the image shown and the bean sent stay paired.
 */
package cn.melreza.app.sichuan.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.apireq.GetImgCodeReq;
import cn.melreza.app.sichuan.apireq.GetInsuranceInfoReq;
import cn.melreza.app.sichuan.apireq.LoginFaceReq;
import cn.melreza.app.sichuan.model.AuthResultBean;
import cn.melreza.app.sichuan.motion.AliPayMotionUtil;
import cn.melreza.app.sichuan.pop.RealNamePop;
import cn.melreza.app.sichuan.util.Base64Utils;
import cn.melreza.app.sichuan.util.Jump2LoginUtil;
import cn.melreza.app.sichuan.util.PopDialogUtil;
import cn.melreza.app.sichuan.views.PwdEdittext;

import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.user.GetUserInfoReq;
import com.dorleren.baseandroiddevlibrary.user.ImgCodBean;
import com.dorleren.baseandroiddevlibrary.user.LoginBean;
import com.dorleren.baseandroiddevlibrary.user.LoginReq;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.CenterToastUtil;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.orhanobut.hawk.Hawk;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvDel;
    private PwdEdittext mEtPwd;
    private Button mBtnLogin;
    private EditText mEtAccount;
    private ImageView mIvImgCode;
    private EditText mEtImgCode;
    /**
     * Holds the captcha whose image is on screen; startLogin sends it with the typed code, so both
     * must refer to the same image. It stays null until the first successful fetch, and a login
     * attempt before then sends a null bean.
     */
    private ImgCodBean mCurImgCodeBean = null;//当前图形验证码
    /**
     * The fingerprint entry and the other-login row; isShowOtherLogin always shows or hides them
     * together.
     */
    private LinearLayout mLlFingerLogin, mLlOtherLogin;
    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Light status-bar icons on a translucent bar tinted white, to match the white title area
        // of this screen.
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_login_dl));

        mEtAccount = findViewById(R.id.et_account);//身份证号或手机号
        mIvDel = findViewById(R.id.iv_del);//清除账号
        mIvDel.setOnClickListener(this);//清除账号

        mEtPwd = findViewById(R.id.pwd_input);//密码
        mEtPwd.setIsShowPwdControl(true);
        mEtPwd.setHint(getResources().getString(R.string.string_login_pwdhint));

        mBtnLogin = findViewById(R.id.btn_login);//登录
        mBtnLogin.setOnClickListener(this);//登录
        findViewById(R.id.tv_regist).setOnClickListener(this);//注册
        findViewById(R.id.ll_finger).setOnClickListener(this);//指纹登录
        findViewById(R.id.tv_forgetpwd).setOnClickListener(this);//忘记密码
        mIvImgCode = findViewById(R.id.iv_imgcode);//图形验证码
        mIvImgCode.setOnClickListener(this);
        mEtImgCode = findViewById(R.id.et_imgcode);//输入的图形验证码

        // Prefills the account saved in Hawk under USER_ACCT, with an empty default. The clear
        // icon is shown only when that value is non-empty, which is the same rule the text watcher
        // below applies while typing.
        String localAccount = Hawk.get(HawkParam.USER_ACCT, "");
        if (!TextUtils.isEmpty(localAccount)) {
            mEtAccount.setText(localAccount);
            mIvDel.setVisibility(View.VISIBLE);
        } else {
            mIvDel.setVisibility(View.GONE);
        }

        //监听账户输入框
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the clear icon visible exactly while the account field holds any text;
                // clearing via iv_del therefore hides it again.
                if (!TextUtils.isEmpty(s)) {
                    mIvDel.setVisibility(View.VISIBLE);
                } else {
                    mIvDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mLlFingerLogin = findViewById(R.id.ll_finger);
        mLlOtherLogin = findViewById(R.id.ll_otherlogin);

        // Also called from onResume, so a fingerprint switch changed on another screen is
        // reflected when the user returns here.
        isShowOtherLogin();
    }

    //获取图形验证码
    private void getImgCode() {
        new GetImgCodeReq() {
            @Override
            public void onGetImgCodeSuc(ImgCodBean imgCodBean) {
                // An empty image string counts as a failure and leaves the previous bitmap and
                // mCurImgCodeBean untouched, so the old pair stays consistent.
                if (TextUtils.isEmpty(imgCodBean.getImgCode())) {
                    ToastUtils.showShortToast("图形验证码获取失败");
                } else {
                    //展示
                    Bitmap bitmap = Base64Utils.base64ToBitmapSplit(imgCodBean.getImgCode());
                    mIvImgCode.setImageBitmap(bitmap);

                    //保存
                    mCurImgCodeBean = imgCodBean;
                }
            }

            @Override
            public void onGetImgCodeFail(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }
        }.getImgCode();
    }

    //是否显示指纹登录
    private void isShowOtherLogin() {

        //判断用户是否开启了指纹
        try {
            // The fingerprint flag is stored per user, under SWICH_FINGER_UNLOCK followed by the
            // stored user's mobile, and defaults to false when it was never set.
            boolean isFingerSwitchOn = Hawk.get(HawkParam.SWICH_FINGER_UNLOCK + UserController.getUserInfo().getMobile(), false);
            if (isFingerSwitchOn) {
                mLlFingerLogin.setVisibility(View.VISIBLE);
                mLlOtherLogin.setVisibility(View.VISIBLE);
            } else {
                mLlFingerLogin.setVisibility(View.GONE);
                mLlOtherLogin.setVisibility(View.GONE);
            }
        } catch (UserException e) {
            e.printStackTrace();
            mLlFingerLogin.setVisibility(View.GONE);
            mLlOtherLogin.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowOtherLogin();
        // Runs on the first resume too, so a captcha is always requested when the screen appears
        // and again after returning from register or forgot-password.
        getImgCode();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {//登录
            startLogin();
        } else if (v.getId() == R.id.tv_regist) {//注册

            startActivity(new Intent(this, RegistActivity.class));
        } else if (v.getId() == R.id.ll_finger) {//指纹登录

            // Fingerprint login is not handled here; the tap is passed to Jump2LoginUtil along
            // with a message string.
            new Jump2LoginUtil()
                    .jump2Login(this, getString(R.string.string_regist_unfinger));

        } else if (v.getId() == R.id.tv_forgetpwd) {//忘记密码

            startActivity(new Intent(this, ForgetPwdActivity.class));

        } else if (v.getId() == R.id.iv_del) {//清除输入的账号

            mEtAccount.setText("");

        } else if (v.getId() == R.id.iv_imgcode) {//重新获取验证码

            getImgCode();

        }
    }

    //登录
    private void startLogin() {
        // The password comes from the EditText inside PwdEdittext; all three inputs are trimmed,
        // so values made only of spaces count as empty.
        final String pwd = mEtPwd.getmEtPwd().getText().toString().trim();
        final String account = mEtAccount.getText().toString().trim();
        String inputImgCode = mEtImgCode.getText().toString().trim();

        //账号是否为空
        if (TextUtils.isEmpty(account)) {
            CenterToastUtil.showShortToast(getResources().getString(R.string.string_login_emptyaccount));
            return;
        }
        //密码是否为空
        if (TextUtils.isEmpty(pwd)) {
            CenterToastUtil.showShortToast(getResources().getString(R.string.string_login_emptypwd));
            return;
        }

        //账号是否符合规范
        if (!ValidateUtils.isIdCard(account) && !ValidateUtils.isPhoneNum(account)) {
            CenterToastUtil.showShortToast(getResources().getString(R.string.string_login_erroraccount));
            return;
        }

        //输入的图形验证码是否为空
        if (TextUtils.isEmpty(inputImgCode)) {
            CenterToastUtil.showShortToast("请输入验证码");
            return;
        }


        // Every outcome must dismiss this loading view: the failure and face branches dismiss it
        // at once, while the token branch leaves it showing until getUserInfo finishes.
        showLoading();
        new LoginReq() {
            @Override
            public void onLoginSuc(LoginBean loginBean) {

                //accessToken或refreshToken为空  可能需要人脸登录     都不为空 说明要么已经人脸登录成功,要么不需要人脸登录
                if (TextUtils.isEmpty(loginBean.getAccessToken())
                        || TextUtils.isEmpty(loginBean.getRefreshToken())) {

                    dismissLoading();
                    //如果认证id和url都不为空 证明需要进行人脸登录
                    if (!TextUtils.isEmpty(loginBean.getCertifyId())
                            && !TextUtils.isEmpty(loginBean.getUrl())) {
                        //验证人脸
                        showFaceLoginTip(loginBean);
                    } else {
                        ToastUtils.showShortToast("返回数据错误");
                    }

                } else {//不需要人脸登录
                    // Tokens are stored before user info is fetched, since GetUserInfoReq runs
                    // after this point and may depend on them.
                    Hawk.put(HawkParam.ACCESSTOKEN, loginBean.getAccessToken());
                    Hawk.put(HawkParam.REFRESHTOKEN, loginBean.getRefreshToken());

                    getUserInfo(loginBean);
                }

            }

            @Override
            public void onLoginFail(String errorMsg) {
                dismissLoading();
                CenterToastUtil.showShortToast(errorMsg);
                // A failed attempt uses up the captcha, so a new image is requested before the
                // user tries again.
                getImgCode();//登录失败 重新获取图形验证码
            }
        }.login(SecurityUtil.sha256Encode(pwd), account, mCurImgCodeBean, inputImgCode);
    }

    //需要人脸登录
    private void showFaceLoginTip(final LoginBean loginBean) {
        // Face verification starts only after the user confirms; the loading view was already
        // dismissed, so dismissing the dialog simply leaves the form as it was.
        PopDialogUtil.showConfirmDialog(this, "安全提示", "您正在使用新设备登录，请先完成人脸验证", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                new AliPayMotionUtil() {

                    @Override
                    protected void onMotionSuc(AuthResultBean motionResultBean) {

                        // Loading is shown again because it was dismissed before the dialog;
                        // getLoginToken or getUserInfo dismisses it.
                        showLoading();
                        getLoginToken(loginBean.getCertifyId());
                    }

                    @Override
                    protected void onMotionFail(String errMsg) {

                    }
                }.startMotion(LoginActivity.this, loginBean.getCertifyId(), loginBean.getUrl());
            }
        });
    }

    //使用人脸CertifyId登录
    private void getLoginToken(String certifyId) {
        // Trades the certify id from the face check for tokens, stores whatever tokens come back,
        // then follows the same user-info path as a password login.
        new LoginFaceReq() {
            @Override
            public void onLoginSuc(LoginBean loginBean) {
                Hawk.put(HawkParam.ACCESSTOKEN, loginBean.getAccessToken());
                Hawk.put(HawkParam.REFRESHTOKEN, loginBean.getRefreshToken());

                getUserInfo(loginBean);
            }

            @Override
            public void onLoginFail(String errorMsg) {
                dismissLoading();
                ToastUtils.showShortToast(errorMsg);
            }
        }.loginFace(certifyId);
    }

    //获取用户信息
    private void getUserInfo(final LoginBean loginBean) {
        new GetUserInfoReq() {
            @Override
            public void onGetUserInfoSuc(UserInfo userInfo) {
                // A crtfState of "0" or an empty value means not verified; any other value, for
                // example "1", goes on to loginSuc.
                if ("0".equals(userInfo.getCrtfState()) || TextUtils.isEmpty(userInfo.getCrtfState())) {//未实名认证
                    dismissLoading();
                    CenterToastUtil.showShortToast(getString(R.string.string_sm_smplease));
                    new XPopup.Builder(LoginActivity.this)
                            .asCustom(new RealNamePop(LoginActivity.this) {
                                @Override
                                protected void onReaNameSuc(boolean isNecessarySm) {
                                    showLoading();
                                    // After real-name success the user info is fetched again with
                                    // a null bean; this repeats until crtfState is set and not
                                    // "0", or the popup reports failure.
                                    LoginActivity.this.getUserInfo(null);
                                }

                                @Override
                                protected void onReaNameFail(String failMst) {
                                    dismissLoading();
                                    CenterToastUtil.showShortToast(failMst);
                                }
                            })
                            .show();
                } else {

                    loginSuc(userInfo);
                }
            }

            @Override
            public void onGetUserInfoFail(String errorMsg) {
                dismissLoading();
                CenterToastUtil.showShortToast(errorMsg);
                getImgCode();//登录失败 重新获取图形验证码
            }
        }.getUserInfo();
    }

    //登录成功
    private void loginSuc(UserInfo userInfo) {
        // By the time this runs the tokens are already stored; the user is saved, insurance info
        // is requested without waiting for its result, and the screen closes.
        dismissLoading();
        CenterToastUtil.showShortToast("登录成功");

        // Reads the password field again at this point and stores its SHA-256 under PERSONALINFO,
        // so it is whatever the field holds when user info arrives.
        Hawk.put(HawkParam.PERSONALINFO, SecurityUtil.sha256Encode(mEtPwd.getmEtPwd().getText().toString().trim()));

        //保存用户信息
        UserController.setLoginSuc(userInfo);

        //获取用户参保信息
        new GetInsuranceInfoReq()
                .getInsuranceInfo();

        //关闭当前Activity
        finish();
    }
}
