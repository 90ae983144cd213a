/*
 * Writes a Bitmap as a JPEG file, first replacing any existing file through
 * FileUtils.createFileByDeleteOldFile.
 */
package com.syrirex.ro.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * 保存为JPG（质量100），已有文件会被覆盖
     */
    public static boolean saveJPG(Bitmap bitmap, String filePath) {
        if (bitmap == null || StringUtils.isSpace(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!FileUtils.createFileByDeleteOldFile(file)) {
            return false;
        }
        // try-with-resources closes the stream on every path; compress returns false when encoding
        // fails, and an exception from opening or closing the stream is also reported as false.
        try (OutputStream os = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
