// Stand-in for the StatusBarUtil library (com.jaeger.library, not served by any Maven registry): colours
// the status bar, lets content draw behind it, and switches its icons between dark and light, through the
// window flags and androidx core's WindowCompat / WindowInsetsControllerCompat.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class StatusBarUtil {

    /** Darkness of the status bar drawn over the content by setTranslucent (0 clear .. 255 black). */
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /** Views already moved down by the status bar height. */
    private static final Set<View> OFFSET_VIEWS = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private StatusBarUtil() {
    }

    /**
     * An opaque status bar of this colour, darkened by statusBarAlpha (0 the colour itself .. 255
     * black); the content is laid out below it.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = prepare(activity);
        WindowCompat.setDecorFitsSystemWindows(window, true);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    /**
     * The content reaches up behind a half-dark status bar; the activity's root view is padded so its
     * children start below the bar while its background shows through it.
     */
    public static void setTranslucent(Activity activity) {
        Window window = prepare(activity);
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.argb(DEFAULT_STATUS_BAR_ALPHA, 0, 0, 0));
        setRootFitsStatusBar(activity, true);
    }

    /**
     * For screens whose fragments put an image at the very top: the content reaches up behind a status
     * bar darkened by statusBarAlpha, unpadded; needOffsetView (if any) is moved down by the bar's
     * height once so it stays clear of the bar.
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = prepare(activity);
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.argb(clampAlpha(statusBarAlpha), 0, 0, 0));
        setRootFitsStatusBar(activity, false);
        if (needOffsetView != null && !OFFSET_VIEWS.contains(needOffsetView)) {
            ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.topMargin += getStatusBarHeight(activity);
                needOffsetView.setLayoutParams(margins);
                OFFSET_VIEWS.add(needOffsetView);
            }
        }
    }

    /** Dark status bar icons, for a light bar. */
    public static void setLightMode(Activity activity) {
        setLightIcons(activity, true);
    }

    /** Light status bar icons, for a dark bar. */
    public static void setDarkMode(Activity activity) {
        setLightIcons(activity, false);
    }

    private static void setLightIcons(Activity activity, boolean lightBar) {
        Window window = activity.getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(lightBar);
    }

    private static Window prepare(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }

    private static void setRootFitsStatusBar(Activity activity, boolean fits) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fits);
            root.requestApplyInsets();
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int clampAlpha(int alpha) {
        return Math.max(0, Math.min(255, alpha));
    }

    private static int darken(int color, int alpha) {
        float keep = 1f - clampAlpha(alpha) / 255f;
        return Color.rgb(Math.round(Color.red(color) * keep), Math.round(Color.green(color) * keep),
                Math.round(Color.blue(color) * keep));
    }
}
