/*
 * Tracks live activities in a static list, kept in order of creation or latest resume and filled
 * by lifecycle callbacks that Utils.init registers through init. getTopActivity reads that list
 * from its end, startActivity launches from whatever it returns, and finishActivity(Class) closes
 * matching entries. Nothing is tracked until init runs.
 */
package com.syrirex.ro.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity工具类，由Utils.init登记生命周期回调，记录未销毁的Activity
 */
public class ActivityUtils {

    /**
     * The most recently created or resumed activity sits at the end, and each activity appears at
     * most once because every add is preceded by a remove.
     */
    private static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ACTIVITY_LIST.remove(activity);
            ACTIVITY_LIST.addLast(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            //最近显示的放在最后
            ACTIVITY_LIST.remove(activity);
            ACTIVITY_LIST.addLast(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removing here keeps destroyed activities from being returned or finished again.
            ACTIVITY_LIST.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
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
    };

    static void init(Application app) {
        // Clearing first drops entries recorded for any previous Application before callbacks are
        // registered on the new one.
        ACTIVITY_LIST.clear();
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /**
     * 栈顶Activity，没有时返回null
     */
    public static Activity getTopActivity() {
        // Walks from the end and skips finishing activities, so an activity that has called finish
        // but is not yet destroyed gives way to the one below it.
        for (int i = ACTIVITY_LIST.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITY_LIST.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 从栈顶Activity启动，没有Activity时用Application以新任务启动
     */
    public static void startActivity(Intent intent) {
        Context context = getTopActivity();
        if (context == null) {
            context = Utils.getApp();
            // Android requires FLAG_ACTIVITY_NEW_TASK when a non-Activity context starts an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * 结束该类的所有Activity
     */
    public static void finishActivity(Class<? extends Activity> clz) {
        // Iterates over a copy, so lifecycle callbacks that change the list cannot disturb the
        // loop; the match is on the exact class, so subclasses are not finished.
        List<Activity> activities = new ArrayList<>(ACTIVITY_LIST);
        for (Activity activity : activities) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }
}
