// Stand-in for the RangeSeekBar library (com.jaygoo.widget, not served by any Maven registry), as the app
// uses it: a one-thumb step bar over 0..100 with three steps (0, 50, 100). The thumb always sits on a
// step: a touch or drag moves it to the nearest one, and setProgress snaps likewise. Drawn in code.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    /**
     * The range 0..100 and the three steps are fixed in this stub, while the library takes its
     * range and step count from its XML attributes or from setRange.
     */
    private static final float MIN = 0f;
    private static final float MAX = 100f;
    private static final int STEPS = 3;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float value = MIN;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are passed only to View, so this stub ignores every library attribute in a
     * layout, such as mode, range, steps and colours, which the library reads there; the colours
     * and sizes are set here in code instead.
     */
    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.parseColor("#D7D7D7"));
        trackPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(Color.parseColor("#3B71E8"));
        progressPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        thumbEdgePaint.setStrokeWidth(density);
        thumbEdgePaint.setColor(Color.parseColor("#BBBBBB"));
        setClickable(true);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb to the step nearest this value (not counted as from the user). */
    public void setProgress(float progress) {
        moveTo(progress, false);
    }

    private void moveTo(float target, boolean fromUser) {
        float snapped = snap(target);
        if (snapped == value) {
            return;
        }
        value = snapped;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, value, value, fromUser);
        }
    }

    private static float snap(float target) {
        float clamped = Math.max(MIN, Math.min(MAX, target));
        float stepSize = (MAX - MIN) / (STEPS - 1);
        return MIN + Math.round((clamped - MIN) / stepSize) * stepSize;
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float valueToX(float v) {
        return trackLeft() + (v - MIN) / (MAX - MIN) * (trackRight() - trackLeft());
    }

    private float xToValue(float x) {
        float width = trackRight() - trackLeft();
        return width <= 0 ? MIN : MIN + (x - trackLeft()) / width * (MAX - MIN);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = Math.round(2 * thumbRadius() + 12 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = valueToX(value);
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, trackPaint);
        canvas.drawLine(trackLeft(), cy, thumbX, cy, progressPaint);
        float stepSize = (MAX - MIN) / (STEPS - 1);
        for (int i = 0; i < STEPS; i++) {
            float stepValue = MIN + i * stepSize;
            float x = valueToX(stepValue);
            canvas.drawLine(x, cy - 5 * density, x, cy + 5 * density, stepValue <= value ? progressPaint : trackPaint);
        }
        canvas.drawCircle(thumbX, cy, thumbRadius(), thumbPaint);
        canvas.drawCircle(thumbX, cy, thumbRadius(), thumbEdgePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                moveTo(xToValue(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(xToValue(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTo(xToValue(event.getX()), true);
                    performClick();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
