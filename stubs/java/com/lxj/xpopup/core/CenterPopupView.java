// Stand-in for the XPopup library API (not served by any Maven registry): a popup whose content (the
// getImplLayoutId layout, or views a subclass adds in onCreate) sits in the middle of the window, at
// most 80% of the window wide; a match_parent content is that wide.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {

    /** Holds the content; taps on it do not reach the shade. */
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
                int size = MeasureSpec.getSize(widthMeasureSpec);
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxWidth) {
                    size = maxWidth;
                }
                // match_parent content gets that whole width, other content its own width up to it
                boolean fill = getChildCount() > 0
                        && getChildAt(0).getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;
                super.onMeasure(MeasureSpec.makeMeasureSpec(size, fill ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST),
                        heightMeasureSpec);
            }
        };
        centerPopupContainer.setClickable(true);
        addView(centerPopupContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void initPopupContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            View content = LayoutInflater.from(getContext()).inflate(layoutId, centerPopupContainer, false);
            centerPopupContainer.addView(content);
        }
    }
}
