/*
 * Reads the screen width, and sets fullscreen and navigation-hiding window flags on an activity.
 */
package com.syrirex.ro.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
        }
        Point point = new Point();
        // getRealSize reports the full display including areas taken by system bars, whereas the
        // fallback widthPixels can be smaller.
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    /**
     * 设置全屏，须在setContentView之前调用
     * @param isFullscreen 隐藏状态栏
     * @param isHideNavigation 隐藏导航栏
     */
    public static void setFullscreen(Activity activity, boolean isFullscreen, boolean isHideNavigation) {
        if (isFullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isHideNavigation) {
            // setSystemUiVisibility replaces all visibility flags with these two. With
            // IMMERSIVE_STICKY, a swipe shows the navigation bar briefly and it then hides again.
            // Passing false leaves the current flags untouched rather than showing the bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
