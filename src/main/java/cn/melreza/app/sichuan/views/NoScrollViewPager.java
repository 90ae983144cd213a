/*
 * ViewPager whose swipe paging can be switched off with setNoScroll; pages then change only
 * through code.
 */
package cn.melreza.app.sichuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止左右滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false both ignores touches here and stops intercepting them, so child views
        // still get their own touch events.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    /**
     * setCurrentItem(int, boolean) is not overridden, so callers can still choose smooth scrolling
     * explicitly.
     */
    @Override
    public void setCurrentItem(int item) {
        // 禁止滑动时切换页面不做滑动动画
        super.setCurrentItem(item, !noScroll);
    }
}
