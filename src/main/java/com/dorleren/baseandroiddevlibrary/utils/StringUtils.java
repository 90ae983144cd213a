/*
 * Formats millisecond timestamps with fixed patterns through one shared helper that maps null to
 * an empty string.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 毫秒时间戳转成 yyyy-MM-dd HH:mm:ss
     */
    public static String transferLongToDate(Long millSec) {
        return format("yyyy-MM-dd HH:mm:ss", millSec);
    }

    /**
     * 毫秒时间戳转成年月 yyyy-MM
     */
    public static String transferLongToDateYM(Long millSec) {
        return format("yyyy-MM", millSec);
    }

    private static String format(String pattern, Long millSec) {
        if (millSec == null) {
            return "";
        }
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class. It uses the
        // device's default time zone, so 0 gives "1970-01-01 08:00:00" on a UTC+8 device.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millSec));
    }
}
