/*
 * Receives the index and bean of the tapped BottomSheetDlg row.
 */
package com.syrirex.ro.view.bottomsheet;

/**
 * 底部弹窗选项点击回调
 */
public interface BottomSheetListener {

    void onItemClick(int position, BottomSheetBean bean);
}
