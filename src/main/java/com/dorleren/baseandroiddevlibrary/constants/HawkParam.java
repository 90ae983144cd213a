/*
 * Defines the keys under which the app stores values in the Hawk key-value store. Each key is the
 * shared prefix followed by its own suffix, so all of this app's entries live in one namespace.
 * MyHttpUtil reads the access token under ACCESSTOKEN and, when it is present, sends it as a
 * request header. Keys must stay distinct, because two constants with the same text would read and
 * overwrite the same stored entry.
 */
package com.dorleren.baseandroiddevlibrary.constants;

/**
 * Hawk looks entries up by the exact string, letter case included. Renaming a suffix or the prefix
 * therefore leaves values saved under the old text unreachable.
 */
public class HawkParam {

    //公共基础的key
    public static final String BASEAPPHAWK = "HNYB";


    //accessToken
    public static final String ACCESSTOKEN = BASEAPPHAWK + "ACCESSTOKEN";
    //refreshToken
    public static final String REFRESHTOKEN = BASEAPPHAWK + "REFRESHTOKEN";

    //个人信息
    public static final String PERSONALINFO = BASEAPPHAWK + "PERSONALINFO";

    //YWLX  业务类型
    public static final String YWLX = BASEAPPHAWK + "YWLX";

    //当前选择地区
    public static final String SELECTED_CITY = BASEAPPHAWK + "SELECTED_CITY";

    //是否登录
    public static final String IS_LOGINED = BASEAPPHAWK + "is_logined";

    //是否是老年人主页
    public static final String IS_OLDMAN_MAIN = BASEAPPHAWK + "IS_OLDMAN_MAIN";

    //用户角色类型
    public static final String LOGIN_CHARACTER = BASEAPPHAWK + "LOGIN_CHARACTER";

    //参保信息
    public static final String INSURANCE_INFO = BASEAPPHAWK + "INSURANCE_INFO";

    //用户账号
    public static final String USER_ACCT = BASEAPPHAWK + "USER_ACCT";

    //指纹解锁开关
    public static final String SWICH_FINGER_UNLOCK = BASEAPPHAWK + "SWICHFINGERUNLOCK";

    //设备id
    public static final String DEVICED_ID = BASEAPPHAWK + "DEVICED_ID";

    //字体大小
    public static final String FONT_SIZE = BASEAPPHAWK + "FONT_SIZE";

    //用户身份信息
    public static final String USER_INFO = BASEAPPHAWK + "USER_INFO";

    //已选择的语言
    public static final String CHOOSED_LANGUAGE = BASEAPPHAWK + "CHOOSED_LANGUAGE";


}
