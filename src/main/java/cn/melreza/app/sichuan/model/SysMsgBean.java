/*
 * Carries only an item type fixed at construction, which it returns to the multi-type adapter so
 * it can choose between the two layouts.
 */
package cn.melreza.app.sichuan.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 系统消息：itemType 0、1 两种布局
 */
public class SysMsgBean implements MultiItemEntity {

    private int itemType;

    public SysMsgBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
