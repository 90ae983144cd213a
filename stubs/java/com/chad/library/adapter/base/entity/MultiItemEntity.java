// Stand-in for the BaseRecyclerViewAdapterHelper 2.x API (not served by any Maven registry): an item that
// tells BaseMultiItemQuickAdapter which of its registered layouts to use.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type, one of those registered with addItemType. */
    int getItemType();
}
