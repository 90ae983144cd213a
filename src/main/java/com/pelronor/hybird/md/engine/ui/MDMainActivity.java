/*
 * Main screen of the hybrid engine: onCreate builds a transparent full-size frame with an inner
 * container, loads the app configuration and, when it is valid, applies its display settings and
 * opens a window named "root". Push data from a "jpush" launch intent is kept and, once the splash
 * finishes, passed with the root window's webview to ba.b. Later local-notification intents and
 * shake callbacks reach web content as events through the fragment manager. Update checks run
 * before the config is judged, except in debug builds.
 */
package com.pelronor.hybird.md.engine.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelronor.ba;
import com.pelronor.bh;
import com.pelronor.bk;
import com.pelronor.bp;
import com.pelronor.g;
import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.entity.ConfigInfo;
import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.net.MDAppCheckVersion;
import com.pelronor.hybird.md.engine.net.MDCheckVersion;
import com.pelronor.hybird.md.engine.util.DensityUtil;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.util.MDResourcesUtil;
import com.pelronor.hybird.md.engine.util.MDStatusBarUtil;
import com.pelronor.hybird.md.engine.util.MDTextUtil;
import com.pelronor.hybird.md.engine.util.MDWebPathUtil;
import com.pelronor.hybird.md.engine.util.PermissionUtils;
import com.pelronor.hybird.md.engine.window.MDWindow;
import com.pelronor.i;
import com.pelronor.n;
import com.pelronor.o;
import com.pelronor.p;

public class MDMainActivity extends BaseLoadedFinish implements g {

    public static final int permissionRequestWaht = 1;
    private FrameLayout viewContainer;
    /**
     * Set only by a "jpush" launch intent in onCreate; otherwise it stays null and
     * handleSplashFinish sends nothing.
     */
    private String jpushData = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above has to run before setContentView further down, or Android
        // throws; the window is also forced to hardware acceleration.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        Intent intent = getIntent();
        // Only an action exactly equal to "jpush" counts; o.a is called even when the bundle was
        // missing and jpushData is still null.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if (intent.getAction().equals("jpush")) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    jpushData = bundle.getString("jpushData");
                }
                o.a(jpushData);
            }
        }

        // The outer frame stacks the inner container and, in debug builds, a badge on top of it.
        FrameLayout frame = bh.a(getApplicationContext());
        FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        frame.setLayoutParams(frameparam);
        frame.setBackgroundColor(Color.TRANSPARENT);

        viewContainer = bh.a(getApplicationContext());
        // Must equal the value setContainerViewId returns; change both together.
        viewContainer.setId(0x10001);
        frame.addView(viewContainer);
        // Debug builds (APP_TYPE 1) get a 50dp square icon_test image pinned to the top-right
        // corner.
        if (MDApplication.getInstance().isShowDebug()) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(MDResourcesUtil.getResDrawableID("icon_test"));
            imageView.setAdjustViewBounds(true);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 50));
            iconParams.gravity = Gravity.RIGHT | Gravity.TOP;
            frame.addView(imageView, iconParams);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(frame);

        // The config is read on the main thread here; LoadConfigTask runs the same
        // load-then-loadIndex path off it.
        ConfigInfo config = handleLoadConfigInfo();
        loadIndex(config);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Local-notification taps arriving while the activity exists become a "notifyclicked"
        // event carrying the intent's extra string; getIntent is not updated, so the jpush path in
        // onCreate never sees them.
        if ("com.pelronor.sendLocalNotification".equals(intent.getAction())) {
            String extra = intent.getStringExtra("extra");
            getMdFragmentManager().dispatchEvent("notifyclicked", extra);
        }
    }

    void initDispalyListener() {
        // The listener makes this activity visible when callback a reports a SplashActivity.
        MDApplication.getInstance().setActivityLifecycleListener(new i.a_2() {

            @Override
            public void a(Activity activity) {
                if (activity instanceof SplashActivity) {
                    setVisible(true);
                }
            }
        });
    }

    @Override
    protected int setContainerViewId() {
        return 0x10001;
    }

    private void openRootWindow(ConfigInfo config) {
        WindowParam param = new WindowParam();
        // handleSplashFinish and shake address the window by this name.
        param.name = "root";
        if (config != null) {
            // url keeps the configured source and realUrl the path from MDWebPathUtil; with a null
            // config both stay unset.
            param.url = config.defaultSrc;
            param.realUrl = MDWebPathUtil.getUrlNativePath(config.defaultSrc,null);
        }

        startWindow(param);
    }

    @Override
    public void submit(int config) {
        // Takes an ActivityInfo orientation value directly, without recording it in orientationMap
        // as setSreenOrientation does.
        setRequestedOrientation(config);
    }

    private ConfigInfo handleLoadConfigInfo() {
        // With ISAPPLOADER set and bp.c() false the load is skipped and null is returned, which
        // loadIndex treats as an error; in every other case the config is read.
        return MDConstants.ISAPPLOADER && !bp.c() ? null : MDConfigLoad.loadConfigInfo(getApplicationContext());
    }

    @Override
    protected void handleSplashFinish() {
        super.handleSplashFinish();
        if (!TextUtils.isEmpty(jpushData)) {
            MDWindow window = getMdFragmentManager().findWindowFragment("root");
            if (window != null) {
                ba.b(window.getMainWebview(), "nofifycationClicked", new String[]{
                        jpushData});
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Five names are recognised; any other value, null included, changes nothing. Each match sets
     * the activity orientation and stores the same constant under "appOrientation" and "root" in
     * MDConstants.orientationMap, e.g. "landscapeRight" gives SCREEN_ORIENTATION_REVERSE_LANDSCAPE
     * in all three places.
     */
    public void setSreenOrientation(String orientation) {
        // 取value属性值，动态改变当前activity屏幕方向
        if ("unknown".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            MDConstants.orientationMap.put("root",ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        } else if ("portrait".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            MDConstants.orientationMap.put("root",ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("portraitUpsideDown".equals(orientation)) {// 倒立
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            MDConstants.orientationMap.put("root",ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);

        } else if ("landscapeLeft".equals(orientation)) {// 向左横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            MDConstants.orientationMap.put("root",ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else if ("landscapeRight".equals(orientation)) {// 向右横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            MDConstants.orientationMap.put("appOrientation", ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            MDConstants.orientationMap.put("root",ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

        }
    }

    private void loadIndex(ConfigInfo config) {
        // The update check runs first, so it happens even when the config turns out to be missing
        // or invalid.
        checkVersion(config);
        // A null config and an empty defaultSrc each end here with a different message to n.a, and
        // no window opens.
        if (config == null) {
            n.a("同步html文件出错");
        } else {
            if (TextUtils.isEmpty(config.defaultSrc)) {
                n.a("读取config.json配置文件出错");
            } else {
                // p.a is switched on only when the config asks for debug mode and
                // MDConstants.PATH_REALSE is false.
                if (config.appSetting != null && config.appSetting.debugMode) {
                    if (MDConstants.PATH_REALSE == false) {
                        p.a = true;
                    }
                }
                if (config.appSetting != null) {
                    String orientation = config.appSetting.appOrientation;
                    if (!TextUtils.isEmpty(orientation)) {
                        setSreenOrientation(orientation);
                    }
                }

                if (config.appSetting != null && !MDTextUtil.isEmpty(config.appSetting.frameBackground)) {
                    MDConstants.FRAME_BACKGROUNDCOLOR = config.appSetting.frameBackground;
                }

                if (config.appSetting != null && config.appSetting.statusBarAppearance) {
                    MDStatusBarUtil.setStatusBarTransparent(this);
                }

                if (config.appSetting != null && config.appSetting.fullScreen) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);        // 设置全屏
                }

                // All display settings above are applied before the shake hookup and the root
                // window are created.
                shake();
                openRootWindow(config);
            }
        }
    }

    public void shake() {
        // The bk instance is not kept; its callback sends a "shake" event with "root" as its data.
        bk s = new bk(this);
        s.a(new bk.a_2() {
            @Override
            public void a() {
                getMdFragmentManager().dispatchEvent("shake", "root");
            }
        });
    }

    // 检查更新
    private void checkVersion(ConfigInfo config) {
        // Debug builds skip update checks entirely.
        if (MDApplication.getInstance().isShowDebug()) {
            return;
        }
        // A loader build checks against the loader update URL; other builds check only when
        // PATH_REALSE is true and appInfo has non-empty appuid and useruid.
        if (MDConstants.ISAPPLOADER) {
            MDCheckVersion appCheckVersion = new MDCheckVersion(this);
            String url = appCheckVersion.getLoaderUpdateUrl();
            appCheckVersion.setUrl(url);
            appCheckVersion.checkVersion();
        } else {
            if (MDConstants.PATH_REALSE && config != null && config.appInfo != null && (!TextUtils.isEmpty(config.appInfo.appuid)) && (!TextUtils.isEmpty(config.appInfo.useruid))) {
                MDAppCheckVersion appCheckVersion = new MDAppCheckVersion(this);
                // The URL is built from appuid and version; useruid is required above but not
                // passed.
                String realseurl = appCheckVersion.getRealseUpdateUrl(config.appInfo.appuid, config.appInfo.version);
                appCheckVersion.setUrl(realseurl);
                appCheckVersion.checkVersion();
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework handling runs first, then PermissionUtils gets the same arguments along
        // with this activity.
        PermissionUtils.onRequestPermissionsResult(MDMainActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * doInBackground loads the config on a worker thread and onPostExecute, on the main thread,
     * hands the result to loadIndex through applyConfig.
     */
    private class LoadConfigTask extends AsyncTask<Void, Void, ConfigInfo> {

        protected ConfigInfo doInBackground(Void... params) {
            return handleLoadConfigInfo();
        }

        protected void onPostExecute(ConfigInfo result) {
            applyConfig(result);
        }

        protected void applyConfig(ConfigInfo result) {
            loadIndex(result);
        }
    }

}
