/*
 * An expandable header row holding a title. AbstractExpandableItem keeps its Guide children, and
 * getItemType returns GuideLineAdapter.TYPE_TITLE so the adapter picks the header layout.
 */
package cn.melreza.app.sichuan.model;

import cn.melreza.app.sichuan.adapter.GuideLineAdapter;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 办事指南标题，可展开，子项为 Guide
 */
public class GuideTitle extends AbstractExpandableItem<Guide> implements MultiItemEntity {

    private String title;

    public GuideTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return GuideLineAdapter.TYPE_TITLE;
    }
}
