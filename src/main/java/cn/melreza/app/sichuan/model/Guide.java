/*
 * An immutable line of guide text that reports GuideLineAdapter.TYPE_GUIDE, so the adapter uses
 * its child-row layout.
 */
package cn.melreza.app.sichuan.model;

import cn.melreza.app.sichuan.adapter.GuideLineAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 办事指南内容（GuideTitle 的子项）
 */
public class Guide implements MultiItemEntity {

    private String content;

    public Guide(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return GuideLineAdapter.TYPE_GUIDE;
    }
}
