/*
 * Rescales the display's xdpi so that pt values become a fixed fraction of screen width.
 */
package com.syrirex.ro.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计稿宽度换算pt单位
 */
public class AdaptScreenUtils {

    /**
     * 使设计稿宽度designWidth（pt）铺满屏幕宽度，例如720时1pt = 屏宽/720像素
     */
    public static Resources adaptWidth(Resources resources, int designWidth) {
        if (resources == null || designWidth <= 0) {
            return resources;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Android converts pt as value × xdpi / 72, so 1 pt becomes widthPixels / designWidth
        // pixels; for 1080 px and 720 that is xdpi 108 and 1.5 px per pt.
        dm.xdpi = dm.widthPixels * 72f / designWidth;
        return resources;
    }
}
