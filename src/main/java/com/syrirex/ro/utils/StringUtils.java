/*
 * Null-tolerant emptiness checks: isEmpty(" ") is false, while isSpace(" \t") is true.
 */
package com.syrirex.ro.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null或长度为0
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * null或全部为空白字符
     */
    public static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            // Character.isWhitespace covers spaces, tabs and line breaks.
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
