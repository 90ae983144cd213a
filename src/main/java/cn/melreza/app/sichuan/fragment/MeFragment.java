/*
 * Shows the logged-in user's masked name, masked mobile number and avatar, and opens the account,
 * case, card, share and settings screens from its rows. It registers with EventBus in initView and
 * unregisters in onDestroy. While registered, login and logout string events redraw the header.
 * When no user is logged in, the name and phone are cleared and the default avatar is shown.
 */
package cn.melreza.app.sichuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.ui.AccountInfoActivity;
import cn.melreza.app.sichuan.ui.AddCardActivity;
import cn.melreza.app.sichuan.ui.MyBanJianActivity;
import cn.melreza.app.sichuan.ui.SettingActivity;
import cn.melreza.app.sichuan.ui.ShareActivity;
import cn.melreza.app.sichuan.util.SensitiveInfoUtils;

import com.dorleren.baseandroiddevlibrary.fragment.BaseFragment;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.GlideUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：当前用户信息及个人信息、我的办件、银行卡、分享、设置入口
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Header views filled by showUser, both on first load and after each login or logout event.
     */
    private TextView mTvName;
    private TextView mTvPhone;
    private ImageView mIvHead;

    public static Fragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View rootView) {
        // Paired with the unregister in onDestroy. EventBus throws if the same subscriber
        // registers twice, and an unregistered fragment misses login changes.
        EventBus.getDefault().register(this);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mIvHead = findViewById(R.id.iv_head);
        findViewById(R.id.rl_account).setOnClickListener(this);
        findViewById(R.id.rl_banjian).setOnClickListener(this);
        findViewById(R.id.rl_card).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.rl_setting).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs on data setup; later changes arrive only through onMessageEvent.
        showUser();
    }

    @Override
    protected void initOnceData() {
    }

    /**
     * The not-logged-in case is raised as a UserException so it shares the reset branch with a
     * failing getUserInfo. Name and phone are shown only after masking by SensitiveInfoUtils.
     */
    private void showUser() {
        try {
            if (!UserController.isLogin()) {
                throw new UserException("用户未登录");
            }
            UserInfo userInfo = UserController.getUserInfo();
            mTvName.setText(SensitiveInfoUtils.username(userInfo.getName()));
            mTvPhone.setText(SensitiveInfoUtils.mobile(userInfo.getMobile()));
            // An empty or null icon falls back to the bundled default head image instead of being
            // handed to Glide.
            if (!TextUtils.isEmpty(userInfo.getIcon())) {
                GlideUtil.showCircle(getActivity(), userInfo.getIcon(), mIvHead);
            } else {
                mIvHead.setImageResource(R.mipmap.default_head);
            }
        } catch (UserException e) {
            // Clears the previous user's details, for example after a logout event.
            mTvName.setText("");
            mTvPhone.setText("");
            mIvHead.setImageResource(R.mipmap.default_head);
        }
    }

    @Override
    public void onClick(View v) {
        // Each listed row id opens its own screen; any other id does nothing.
        int id = v.getId();
        if (id == R.id.rl_account) {
            startActivity(new Intent(getActivity(), AccountInfoActivity.class));
        } else if (id == R.id.rl_banjian) {
            startActivity(new Intent(getActivity(), MyBanJianActivity.class));
        } else if (id == R.id.rl_card) {
            startActivity(new Intent(getActivity(), AddCardActivity.class));
        } else if (id == R.id.rl_share) {
            startActivity(new Intent(getActivity(), ShareActivity.class));
        } else if (id == R.id.rl_setting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Only these two strings trigger a redraw; any other String posted on the bus is ignored.
        if (event.equals("login_suc_event") || event.equals("logout_suc_event")) {
            showUser();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
