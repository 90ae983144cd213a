/*
 * Rationale for the permission library's request flow: shows a dialog about a missing notification
 * permission and, on the user's choice, resumes or cancels the pending request through the
 * RequestExecutor.
 */
package cn.melreza.app.sichuan.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.melreza.app.sichuan.R;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

/**
 * 通知权限未开启时的说明，确定后去设置页开启
 */
public class NotifyRationale implements Rationale<Void> {

    @Override
    public void showRationale(Context context, Void data, final RequestExecutor executor) {
        // The dialog cannot be cancelled, so back press cannot close it without one of the two
        // answers reaching the executor.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.string_notify_title)
                .setMessage(R.string.string_notify_message)
                .setPositiveButton(R.string.string_perm_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // execute lets the pending request go on, in line with the settings button
                        // label.
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.string_perm_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel ends the pending request without going on.
                        executor.cancel();
                    }
                })
                .show();
    }
}
