/*
 * Turns a File into a Uri that can be handed to other apps.
 */
package com.syrirex.ro.utils;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uri工具类
 */
public class UriUtils {

    /**
     * 文件转Uri：7.0及以上经FileProvider（authority为包名+".ro.fileprovider"，见AndroidManifest）
     */
    public static Uri file2Uri(File file) {
        if (file == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = Utils.getApp().getPackageName() + ".ro.fileprovider";
            return FileProvider.getUriForFile(Utils.getApp(), authority, file);
        }
        return Uri.fromFile(file);
    }
}
