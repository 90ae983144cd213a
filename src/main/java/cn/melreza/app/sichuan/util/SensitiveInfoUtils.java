/*
 * Masks personal data for display by replacing characters with the same number of '*', so the
 * masked text keeps its original length.
 */
package cn.melreza.app.sichuan.util;

import android.text.TextUtils;

/**
 * 敏感信息脱敏显示
 */
public class SensitiveInfoUtils {

    /**
     * 姓名：只显示最后一个字，如 **三
     */
    public static String username(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Example: "张三丰" becomes "**丰"; a one-character name stays fully visible.
        return repeat(name.length() - 1) + name.substring(name.length() - 1);
    }

    /**
     * 手机号：前三后四，如 138****0000
     */
    public static String mobile(String mobile) {
        // Inputs shorter than 7 characters come back unmasked, and null becomes empty.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile == null ? "" : mobile;
        }
        // Example: "13812345678" (11 characters) gives "138", four stars, then "5678".
        return mobile.substring(0, 3) + repeat(mobile.length() - 7) + mobile.substring(mobile.length() - 4);
    }

    /**
     * 证件号：前一后一，如 5**************1
     */
    public static String idEncrypt(String id) {
        // Inputs with fewer than 3 characters come back unchanged.
        if (TextUtils.isEmpty(id) || id.length() < 3) {
            return id == null ? "" : id;
        }
        // Example: an 18-character id keeps its first and last characters with 16 stars between;
        // repeat returns a String, so the char is concatenated as text.
        return id.charAt(0) + repeat(id.length() - 2) + id.charAt(id.length() - 1);
    }

    private static String repeat(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
