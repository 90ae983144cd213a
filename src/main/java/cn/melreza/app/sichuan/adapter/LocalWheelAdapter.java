/*
 * Wraps a list of LocalDataBean for a picker wheel; item lookups return each bean's value rather
 * than the bean, while count and index lookups keep the parent's behaviour.
 */
package cn.melreza.app.sichuan.adapter;

import cn.melreza.app.sichuan.model.LocalDataBean;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.List;

public class LocalWheelAdapter<T extends LocalDataBean> extends ArrayWheelAdapter<T> {

    public LocalWheelAdapter(List<T> items) {
        super(items);
    }

    @Override
    public int getItemsCount() {
        return super.getItemsCount();
    }

    @Override
    public int indexOf(Object o) {
        return super.indexOf(o);
    }

    @Override
    public Object getItem(int index) {
        return ((LocalDataBean) super.getItem(index)).getValue();
    }

}
