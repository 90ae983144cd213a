/*
 * Deletes files or directory trees and recreates an empty file, using java.io.File calls that
 * report failure by returning false.
 */
package com.syrirex.ro.utils;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 删除文件或目录（含其下所有文件），不存在时返回true
     */
    public static boolean delete(String filePath) {
        // A null or blank path returns false without touching the disk.
        if (StringUtils.isSpace(filePath)) {
            return false;
        }
        return delete(new File(filePath));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        // listFiles returns null for a plain file or an unreadable directory, so those go straight
        // to deleting the file itself; children go first because a non-empty directory cannot be
        // deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Stops at the first failure, and children already deleted stay deleted.
                if (!delete(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * 创建文件，已存在则先删除，目录不存在时创建目录
     */
    public static boolean createFileByDeleteOldFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
