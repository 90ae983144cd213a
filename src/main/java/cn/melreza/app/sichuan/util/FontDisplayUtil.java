/*
 * Keeps text scaling in step with a font-size choice saved in Hawk. initFontDisplay applies the
 * scale to the application resources once and then to each activity's resources when that activity
 * is created, so screens opened after the setting changes use the new size. getFontScale maps the
 * saved choice to a factor.
 */
package cn.melreza.app.sichuan.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.dorleren.baseandroiddevlibrary.AppConstant;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.orhanobut.hawk.Hawk;

/**
 * 按保存的字体大小（HawkParam.FONT_SIZE：小、中、大）缩放全应用的文字
 */
public class FontDisplayUtil {

    /**
     * Each call registers one more lifecycle callback, so this is meant to run once per process.
     */
    public static void initFontDisplay(Application application) {
        applyFontScale(application.getResources());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only activities created after this point are rescaled; ones already running keep
                // their configuration.
                applyFontScale(activity.getResources());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 当前保存的字体缩放比例
     */
    public static float getFontScale() {
        // A missing setting defaults to small: big gives 1.3, middle gives 1.15, and small or any
        // other stored value gives 1.0.
        int size = Hawk.get(HawkParam.FONT_SIZE, AppConstant.FONT_SIZE_SMALL);
        if (size == AppConstant.FONT_SIZE_BIG) {
            return 1.3f;
        } else if (size == AppConstant.FONT_SIZE_MIDDLE) {
            return 1.15f;
        }
        return 1.0f;
    }

    private static void applyFontScale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        float scale = getFontScale();
        // updateConfiguration runs only when the scale differs, e.g. a stored middle size against
        // a current 1.0 sets 1.15, while an equal value leaves the configuration alone.
        if (configuration.fontScale != scale) {
            configuration.fontScale = scale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
