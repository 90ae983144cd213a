/*
 * Decodes Base64 text into bytes, writes them to the given path after creating any missing parent
 * folders, and then asks the media scanner to index the file. Each failing step returns false
 * instead of throwing.
 */
package cn.melreza.app.sichuan.util;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 把base64数据保存为文件(可带 "data:xxx;base64," 前缀)，保存后通知媒体库
     *
     * @param base64   文件数据
     * @param fileName 文件名
     * @param filePath 文件完整路径
     * @param isAppend 是否追加到已有文件末尾，false则覆盖
     * @return 是否保存成功
     */
    public static boolean saveBase64File(String base64, String fileName, String filePath, boolean isAppend, Activity activity) {
        if (TextUtils.isEmpty(base64) || TextUtils.isEmpty(filePath)) {
            return false;
        }
        int comma = base64.indexOf(',');
        // Unlike Base64Utils, the header is stripped only when the text starts with "data:", so a
        // comma elsewhere is left for the decoder to reject.
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        // If the parent folder is missing and mkdirs cannot create it, the save stops with false;
        // dir is null for a bare file name, and then no folder is made.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // isAppend true adds the bytes after the existing content and false truncates the file
        // first; try-with-resources closes the stream even when write throws.
        try (FileOutputStream out = new FileOutputStream(file, isAppend)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // With a null activity the file is still written but not scanned; the application context
        // is handed to the scanner.
        if (activity != null) {
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{file.getPath()}, null, null);
        }
        return true;
    }
}
