/*
 * Immutable option for BottomSheetDlg; its title becomes the row text.
 */
package com.syrirex.ro.view.bottomsheet;

/**
 * 底部弹窗选项
 */
public class BottomSheetBean {

    private String title;

    public BottomSheetBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
