/*
 * Hosts the five-tab main screen: a CommonTabLayout drives a NoScrollViewPager of home, service,
 * placeholder, news and profile fragments, and page changes set the tab highlight back. The middle
 * tab and the card image do not change the page; when logged in they start the card flow through
 * OpenYssCardUtil, and the profile tab also requires login. Login changes, restart and mode
 * switches arrive as EventBus strings handled on the main thread, with registration in initView
 * and unregistration in onDestroy. A second back press within one second leaves the app.
 */
package cn.melreza.app.sichuan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebViewFragment;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.adapter.MainVPAdapter;
import cn.melreza.app.sichuan.fragment.EmptyFragment;
import cn.melreza.app.sichuan.fragment.HomeFragment;
import cn.melreza.app.sichuan.fragment.MeFragment;
import cn.melreza.app.sichuan.fragment.NewsFragment;
import cn.melreza.app.sichuan.fragment.ServiceFragment;
import cn.melreza.app.sichuan.model.TabEntity;
import cn.melreza.app.sichuan.util.Jump2LoginUtil;
import cn.melreza.app.sichuan.util.Jump2Main;
import cn.melreza.app.sichuan.util.MyCheckUpdateUtil;
import cn.melreza.app.sichuan.util.NotifyRationale;
import cn.melreza.app.sichuan.util.OpenYssCardUtil;
import cn.melreza.app.sichuan.views.NoScrollViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared across the process: set to 1 on every resume and to 0 on destroy, but not reset on
     * pause, so it means the screen exists rather than that it is in the foreground.
     */
    public static int isMainAlive = 0;//主界面是否存在
    private NoScrollViewPager mMainVp;
    private List<Fragment> mFramentList;
    private MainVPAdapter mMainPagerAdapter;
    private ImageView mIvCard;
    private WebViewFragment mWebNewsFragment;

    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the toast, because the interval is huge.
     */
    private long lastClickBackTime = 0;
    private CommonTabLayout mTab;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Index i of both icon arrays must line up with mTitles and mFramentList; position 2 uses the
     * same dot icon when selected and unselected.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.home_unselected, R.mipmap.service_unselected,
            R.mipmap.dot,
            R.mipmap.news_unselected, R.mipmap.me_unselected};
    private int[] mIconSelectIds = {
            R.mipmap.home_selected, R.mipmap.service_selected,
            R.mipmap.dot,
            R.mipmap.news_selected, R.mipmap.me_selected};

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 1, null);
        StatusBarUtil.setLightMode(this);

        //注册EventBus
        EventBus.getDefault().register(this);

        mTitles.add(getResources().getString(R.string.string_tab_sy));
        mTitles.add(getResources().getString(R.string.string_tab_fw));
        mTitles.add(getResources().getString(R.string.string_tab_ybdzpz));
        mTitles.add(getResources().getString(R.string.string_tab_zx));
        mTitles.add(getResources().getString(R.string.string_tab_wd));

        mMainVp = findViewById(R.id.vp_main);
        // Swiping is off, so the page changes only through the tab listener or code, which lets
        // the listener apply its login checks.
        mMainVp.setNoScroll(true);

        mFramentList = new ArrayList<>();

        mFramentList.add(HomeFragment.newInstance());
        mFramentList.add(ServiceFragment.newInstance());
        mFramentList.add(EmptyFragment.newInstance());
        mFramentList.add(NewsFragment.newInstance());//原生界面
        mFramentList.add(MeFragment.newInstance());

        mMainPagerAdapter = new MainVPAdapter(getSupportFragmentManager(), mFramentList);
        mMainVp.setAdapter(mMainPagerAdapter);
        // With five pages, a limit of 4 keeps every fragment alive, so switching tabs never
        // recreates one.
        mMainVp.setOffscreenPageLimit(4);

        mIvCard = findViewById(R.id.iv_card);
        mIvCard.setOnClickListener(this);
        mTab = findViewById(R.id.tab);

        // Needs both icon arrays to have at least mTitles.size() entries, which is five here.
        for (int i = 0; i < mTitles.size(); i++) {
            mTabEntities.add(new TabEntity(mTitles.get(i), mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTab.setTabData(mTabEntities);

        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // The tab bar has already highlighted the tapped tab; position 4 moves the pager
                // only when logged in, and otherwise jump2Login moves the highlight back.
                if (position == 4) {//个人一栏要判断登录

                    if (UserController.isLogin()) {

                        mMainVp.setCurrentItem(position);
                    } else {

                        ToastUtils.showShortToast(getString(R.string.string_loginfirst));
                        jump2Login();
                    }
                } else if (position == 2) {

                    if (UserController.isLogin()) {
                        // Position 2 is an action, not a page, so the highlight returns to the
                        // current page; the tab listener therefore never shows the placeholder at
                        // index 2.
                        mTab.setCurrentTab(mMainVp.getCurrentItem());
                        showLoading();
                        new OpenYssCardUtil() {
                            @Override
                            public void onYssCardActivedStatus(String errorReason, boolean isActivied) {
                                dismissLoading();
                            }
                        }
                                .startYssCard(MainActivity.this);
                    } else {
                        ToastUtils.showShortToast(getString(R.string.string_loginfirst));
                        jump2Login();
                    }

                } else {
                    mMainVp.setCurrentItem(position);
                }

            }

            @Override
            public void onTabReselect(int position) {
                //无操作
            }
        });

        mMainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTab.setCurrentTab(position);

                // Page 3 (news) gets dark status-bar icons and every other page light ones; this
                // runs on each page change, whether from the tab or from code.
                if (position == 3) {
                    StatusBarUtil.setDarkMode(MainActivity.this);
                } else {
                    StatusBarUtil.setLightMode(MainActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);

        if (newIntent != null) {
            // An intent carrying "exit" set to true, delivered to this existing instance, closes
            // the screen.
            if (newIntent.getBooleanExtra("exit", false)) {
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void jump2Login() {
        // Restores the highlight to the page actually shown before opening login, so the tab bar
        // does not point at a page that was refused.
        mTab.setCurrentTab(mMainVp.getCurrentItem());
        new Jump2LoginUtil()
                .jump2Login(this);
    }

    /**
     * The null check lets this be called before initView has created the pager.
     */
    public void setCureentPage(int currentItem) {
        if (mMainVp != null) {
            mMainVp.setCurrentItem(currentItem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isMainAlive = 1;
    }

    @Override
    protected void initData() {

        // Runs the update check and then schedules the notification permission request.
        checkUpdate();
        openNotify();
    }

    //检查软件更新
    private void checkUpdate() {
        new MyCheckUpdateUtil() {
            @Override
            public void onNoNewUpdate(String msg) {

            }

            @Override
            public void onAfterUpdate() {

            }

            @Override
            public void onBeforeUpdate() {

            }
        }.checkUpdate(this);
    }

    //判断消息权限
    private void openNotify() {

        //延时1秒后申请通知权限
        CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                AndPermission.with(MainActivity.this)
                        .notification().permission()
                        .rationale(new NotifyRationale())
                        .onGranted(new Action<Void>() {
                            @Override
                            public void onAction(Void data) {

                            }
                        })
                        .onDenied(new Action<Void>() {
                            @Override
                            public void onAction(Void data) {

                            }
                        }).start();
            }
        };

        countDownTimer.start();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_card) {//开通社保卡绑卡

            if (UserController.isLogin()) {
                mTab.setCurrentTab(mMainVp.getCurrentItem());
                showLoading();
                new OpenYssCardUtil() {

                    @Override
                    public void onYssCardActivedStatus(String errorReason, boolean isActivied) {
                        dismissLoading();
                    }
                }
                        .startYssCard(this);
            } else {
                ToastUtils.showShortToast(getString(R.string.string_loginfirst));
                jump2Login();
            }
        }
    }

    //接收EventBus消息 在主线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        // Login success opens the profile page (index 4) and logout returns to home (index 0); the
        // null checks cover events arriving before initView.
        if (msg.equals("login_suc_event")) {//登录成功
            if (mMainVp != null) {
                mMainVp.setCurrentItem(4);
            }
        } else if (msg.equals("logout_suc_event")) {//退出登录成功
            if (mMainVp != null) {
                mMainVp.setCurrentItem(0);
            }
        } else if (msg.equals("restart")) {//重启
            // Closes without a transition animation, then opens the main or elder-mode main screen
            // again.
            finish();
            overridePendingTransition(0, 0);
            new Jump2Main().jump2MainOrOldManMain(this);
        } else if (msg.equals("token_time_out")) {//token失效

            // Token expiry and login from another device are handled the same way: log out, then
            // open the main screen with the login screen on top.
            UserController.setLogoutSuc(new UserController.OnLogoutListenner() {
                @Override
                public void onLogoutSucListenner() {
                    new Jump2Main().jump2MainOrOldManMain(MainActivity.this);
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
            });
        } else if (msg.equals("other_device_login")) {//其它设备登录

            UserController.setLogoutSuc(new UserController.OnLogoutListenner() {
                @Override
                public void onLogoutSucListenner() {
                    new Jump2Main().jump2MainOrOldManMain(MainActivity.this);
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
            });
        } else if (msg.equals("change2oldman")) {//切换为老年模式
            // Switching to elder mode only closes this screen here.
            finish();
        }
    }

    //切换Tab
    public void changeMainTab(int position) {
        // Setting the tab and the pager together keeps them in step without relying on the page
        // listener.
        if (mTab != null) {
            mTab.setCurrentTab(position);
            mMainVp.setCurrentItem(position);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the register call in initView; an event posted after this point
        // no longer reaches this instance.
        super.onDestroy();
        isMainAlive = 0;

        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        doubleclickexitApp();
    }

    private void doubleclickexitApp() {
        // Presses less than 1000 ms apart exit: presses at t and t+800 leave, while t+1500 shows
        // the toast again and starts a new window.
        long clickTime = System.currentTimeMillis();
        long interval = clickTime - lastClickBackTime;
        if (interval < 1000) {
            super.onBackPressed();
            this.finish();
            if (!this.isFinishing()) {
                System.exit(0);
            }
        } else {
            lastClickBackTime = clickTime;
            Toast.makeText(this, getResources().getString(R.string.string_main_zdyctcyy),
                    Toast.LENGTH_SHORT).show();
        }

    }

}
