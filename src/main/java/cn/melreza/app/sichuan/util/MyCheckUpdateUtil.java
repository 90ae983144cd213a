/*
 * Checks for a newer app version through CheckUpdateReq and shows an update dialog. Subclass hooks
 * frame the check: onBeforeUpdate before the request when online, onAfterUpdate when a result
 * arrives, and onNoNewUpdate when there is nothing to offer. The response JSON is parsed into
 * MyUpdateBean and its versionCode is compared with BuildConfig.VERSION_CODE; the download link
 * opens in whichever app handles ACTION_VIEW.
 */
package cn.melreza.app.sichuan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.melreza.app.sichuan.BuildConfig;
import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.apireq.CheckUpdateReq;
import cn.melreza.app.sichuan.model.MyUpdateBean;

import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 检查软件更新：后台版本号大于当前版本号时弹出更新内容，点更新用浏览器打开下载地址；forceType为"1"时强制更新，弹窗不能关闭
 */
public abstract class MyCheckUpdateUtil {

    /**
     * 强制更新
     */
    public static final String FORCE_UPDATE = "1";

    /**
     * 没有新版本(或检查失败)
     *
     * @param msg 提示
     */
    public abstract void onNoNewUpdate(String msg);

    /**
     * 检查结束
     */
    public abstract void onAfterUpdate();

    /**
     * 开始检查
     */
    public abstract void onBeforeUpdate();

    public void checkUpdate(final Activity activity) {
        // 无网络时CheckUpdateReq只提示，不回调
        if (NetWorkUtil.isNetworkConnected(activity)) {
            // This keeps onBeforeUpdate paired with onAfterUpdate, which only the request
            // callbacks call.
            onBeforeUpdate();
        }
        new CheckUpdateReq() {
            @Override
            public void onCheckVersionSuc(String data) {
                onAfterUpdate();
                MyUpdateBean updateBean = null;
                try {
                    // A parse failure leaves updateBean null and is treated as no new version.
                    updateBean = GsonUtil.GsonToBean(data, MyUpdateBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: a server code "12" against VERSION_CODE 11 shows the dialog; "11", or a
                // blank or non-numeric code for which getCode gives -1, reports that the app is up
                // to date.
                if (updateBean != null && getCode(updateBean.getVersionCode()) > BuildConfig.VERSION_CODE) {
                    // A finishing activity gets no dialog and no onNoNewUpdate call either.
                    if (!activity.isFinishing()) {
                        showUpdateDialog(activity, updateBean);
                    }
                } else {
                    onNoNewUpdate(activity.getString(R.string.string_checkupdate_newest));
                }
            }

            @Override
            public void onCheckVersionFail(String msg) {
                onAfterUpdate();
                onNoNewUpdate(TextUtils.isEmpty(msg) ? activity.getString(R.string.string_checkupdate_fail) : msg);
            }
        }.checkVersion();
    }

    private static long getCode(String versionCode) {
        try {
            // trim lets " 12 " parse; a null versionCode throws inside the try and also yields -1.
            return Long.parseLong(versionCode.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private void showUpdateDialog(final Activity activity, final MyUpdateBean updateBean) {
        // Only the exact string "1" forces the update; null or any other value gives an optional
        // one.
        final boolean isForce = FORCE_UPDATE.equals(updateBean.getForceType());
        // A forced dialog cannot be dismissed by back or by an outside touch, and it has no later
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.string_checkupdate_title, updateBean.getVersion() == null ? "" : updateBean.getVersion()))
                .setMessage(updateBean.getUpdateContent())
                .setCancelable(!isForce)
                .setPositiveButton(R.string.string_checkupdate_now, null);
        if (!isForce) {
            builder.setNegativeButton(R.string.string_checkupdate_later, null);
        }
        // The listener is set after show because getButton only returns the button once the dialog
        // is shown; replacing the button's own click listener bypasses the automatic dismiss,
        // which lets a forced dialog stay open.
        final AlertDialog dialog = builder.show();
        // 强制更新时点更新不关闭弹窗
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap tries the link again, so a forced dialog keeps offering the download.
                openDownload(activity, updateBean.getDownloadLine());
                if (!isForce) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void openDownload(Activity activity, String downloadLine) {
        if (TextUtils.isEmpty(downloadLine)) {
            ToastUtils.showShortToast(activity.getString(R.string.string_checkupdate_nourl));
            return;
        }
        try {
            // If no app can handle the URI, startActivity throws and the same no-link toast is
            // shown.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLine)));
        } catch (Exception e) {
            ToastUtils.showShortToast(activity.getString(R.string.string_checkupdate_nourl));
        }
    }
}
