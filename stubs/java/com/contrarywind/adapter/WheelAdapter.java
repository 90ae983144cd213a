// Stand-in for the Android-PickerView wheel (com.contrarywind, not served by any Maven registry): the
// rows a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    /** The row at this index; the wheel shows its String.valueOf. */
    T getItem(int index);

    int indexOf(T o);
}
