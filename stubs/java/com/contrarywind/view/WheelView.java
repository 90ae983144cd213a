// Stand-in for the Android-PickerView wheel (com.contrarywind.view.WheelView, not served by any Maven
// registry): a vertical wheel of text rows drawn in code, the current row in the middle between two
// lines. Dragging turns it (it settles on the nearest row when let go), a tap on another row turns that
// row to the middle; when cyclic the rows wrap around, otherwise it stops at the first and last row.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {

    /** Rows shown at once, the current one in the middle. */
    private static final int VISIBLE_ROWS = 7;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private final int touchSlop;

    private WheelAdapter<?> adapter;
    private boolean cyclic = true;
    private int currentItem;
    /** How far the rows are dragged down from the current one, in pixels. */
    private float dragOffset;
    private float lastY;
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#2A2A2A"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(Color.parseColor("#A8A8A8"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#D5D5D5"));
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        rowHeight = textSize * 2.2f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setCurrentItem(currentItem);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        dragOffset = 0;
        setCurrentItem(currentItem);
        requestLayout();
    }

    /** The index of the row in the middle (0 when there are no rows). */
    public int getCurrentItem() {
        return currentItem;
    }

    /** Turns this row to the middle (wrapped round when cyclic, else kept within the rows). */
    public void setCurrentItem(int index) {
        currentItem = normalize(index);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = Math.round(rowHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        int wantedWidth = getSuggestedMinimumWidth();
        for (int i = 0; i < count(); i++) {
            wantedWidth = Math.max(wantedWidth, (int) centerPaint.measureText(String.valueOf(adapter.getItem(i))));
        }
        wantedWidth += getPaddingLeft() + getPaddingRight() + Math.round(rowHeight);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = centerY();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, cy - rowHeight / 2, getWidth(), cy - rowHeight / 2, linePaint);
        canvas.drawLine(0, cy + rowHeight / 2, getWidth(), cy + rowHeight / 2, linePaint);
        int count = count();
        if (count == 0) {
            return;
        }
        int shift = Math.round(dragOffset / rowHeight);
        float rest = dragOffset - shift * rowHeight;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = currentItem - shift + row;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float rowCenter = cy + row * rowHeight + rest;
            Paint paint = Math.abs(rowCenter - cy) < rowHeight / 2 ? centerPaint : outerPaint;
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    dragOffset += event.getY() - lastY;
                    if (!cyclic) {
                        // rows may be dragged no further than the first or last row
                        float max = currentItem * rowHeight;
                        float min = -(count() - 1 - currentItem) * rowHeight;
                        dragOffset = Math.max(min, Math.min(max, dragOffset));
                    }
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    setCurrentItem(currentItem - Math.round(dragOffset / rowHeight));
                } else {
                    // a tap: turn the tapped row to the middle
                    setCurrentItem(currentItem + Math.round((event.getY() - centerY()) / rowHeight));
                }
                dragOffset = 0;
                dragging = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setCurrentItem(currentItem - Math.round(dragOffset / rowHeight));
                dragOffset = 0;
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
