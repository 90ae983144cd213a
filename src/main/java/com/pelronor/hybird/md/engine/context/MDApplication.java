/*
 * Application entry that sets up global state: an uncaught-exception handler, a static instance,
 * the APP_TYPE build value and two activity-lifecycle callback objects. The j object is kept in a
 * static field for getStack; the i object is given a listener that turns its callbacks into resume
 * and pause events for MDActivity fragment managers. getContext and getInstance depend on onCreate
 * having run.
 */
package com.pelronor.hybird.md.engine.context;

import android.app.Activity;
import android.content.Context;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.pelronor.hybird.md.engine.util.MDBuildConfigUtil;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.hybird.md.engine.util.MDUncatchExHandler;
import com.pelronor.hybird.md.engine.window.MDActivity;
import com.pelronor.i;
import com.pelronor.j;

public class MDApplication extends MultiDexApplication {
    public static j stack;
    private static MDApplication instance;
    i activityLifecycleHandler;
    private Integer mAppType;

    @Override
    public void onCreate() {
        super.onCreate();
        MDUncatchExHandler.getAppExceptionHandler().init(getApplicationContext());
        instance = this;
        mAppType = (Integer) MDBuildConfigUtil.getBuildConfigValue(this, "APP_TYPE");
        init();
    }

    public boolean isShowDebug() {
        // True only when APP_TYPE is 1; MDMainActivity uses it to show a debug badge and to skip
        // update checks.
        return mAppType == 1;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    private void init() {
        stack = new j();
        this.registerActivityLifecycleCallbacks(stack);
        MDConfigLoad.checkVersion();
        activityLifecycleHandler = new i();
        this.registerActivityLifecycleCallbacks(activityLifecycleHandler);
        // The a and b methods of this listener dispatch "resume" and "pause" with empty data to an
        // MDActivity's fragment manager; other activities and null are ignored.
        activityLifecycleHandler.a(new i.b() {

            @Override
            public void a(Activity activity) {
                if (activity != null) {
                    if (activity instanceof MDActivity) {
                        ((MDActivity) activity).getMdFragmentManager().dispatchEvent(
                                "resume", "");
                    }
                }

            }

            @Override
            public void b(Activity activity) {
                if (activity != null) {
                    if (activity instanceof MDActivity) {
                        ((MDActivity) activity).getMdFragmentManager().dispatchEvent(
                                "pause", "");
                    }
                }
            }
        });
    }

    public static MDApplication getInstance() {
        return instance;
    }

    public static j getStack() {
        return stack;
    }

    /**
     * Works only after onCreate has set instance; before that it throws NullPointerException.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public void setActivityLifecycleListener(i.a_2 listener) {
        // Calls made before init has run are dropped without error.
        if (activityLifecycleHandler != null) {
            activityLifecycleHandler.a(listener);
        }
    }

}
