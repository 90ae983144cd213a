/*
 * Holds shared type codes as strings, with "-1" covering all types, and font-size levels as
 * non-final static ints that any code can reassign.
 */
package com.dorleren.baseandroiddevlibrary;

/**
 * 常量类
 */
public class AppConstant {

    public static final String TYPE_ALL="-1";
    public static final String TYPE_YLJGRY="1";
    public static final String TYPE_CBRY="0";
    public static final String TYPE_JCRY="4";

    // 字体大小：1 小 2 中 3 大
    public static int FONT_SIZE_SMALL=1;
    public static int FONT_SIZE_MIDDLE=2;
    public static int FONT_SIZE_BIG=3;

}
