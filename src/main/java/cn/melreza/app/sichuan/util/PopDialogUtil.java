/*
 * Shows XPopup confirm dialogs whose title and content go straight into asConfirm.
 */
package cn.melreza.app.sichuan.util;

import android.app.Activity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 通用弹窗
 */
public class PopDialogUtil {

    /**
     * 确认弹窗（取消、确定），点确定时回调 listener
     */
    public static void showConfirmDialog(Activity activity, String title, String content, OnConfirmListener listener) {
        // A null or finishing activity shows nothing, and the listener is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new XPopup.Builder(activity)
                .asConfirm(title, content, listener)
                .show();
    }
}
