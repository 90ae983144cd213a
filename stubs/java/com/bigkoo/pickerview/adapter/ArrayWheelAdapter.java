// Stand-in for the Android-PickerView wheel (com.bigkoo.pickerview, not served by any Maven registry): a
// WheelAdapter over a list. Its rows are typed Object so that subclasses may show something other than
// the list's elements (as the app's LocalWheelAdapter does).
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<Object> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(Object o) {
        return items == null ? -1 : items.indexOf(o);
    }
}
