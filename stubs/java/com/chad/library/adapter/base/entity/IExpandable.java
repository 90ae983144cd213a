// Stand-in for the BaseRecyclerViewAdapterHelper 2.x API (not served by any Maven registry): an item whose
// sub items BaseQuickAdapter.expand/collapse insert into and remove from the list right after it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    /** The sub items, or null when there are none. */
    List<T> getSubItems();
}
