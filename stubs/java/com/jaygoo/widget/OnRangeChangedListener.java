// Stand-in for the RangeSeekBar library (com.jaygoo.widget, not served by any Maven registry): hears a
// RangeSeekBar's value changes and the start and end of a drag.
package com.jaygoo.widget;

public interface OnRangeChangedListener {

    /** The bar has one thumb: leftValue and rightValue both give its value. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
