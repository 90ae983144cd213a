/*
 * Works as a GridLayoutManager that reports it cannot scroll vertically, so a grid nested inside
 * another list leaves vertical scrolling to its parent.
 */
package cn.melreza.app.sichuan.decoration;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 不能竖直滚动的GridLayoutManager，用于嵌在列表中的网格
 */
public class NoScrollerGridLayoutManager extends GridLayoutManager {

    public NoScrollerGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
