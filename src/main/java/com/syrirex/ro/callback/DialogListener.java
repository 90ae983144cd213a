package com.syrirex.ro.callback;

/**
 * 弹窗按钮回调
 */
public interface DialogListener {

    /** 确定 */
    void onSubmit();

    /** 取消 */
    void onCancel();
}
