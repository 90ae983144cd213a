/*
 * Reads gender from a resident ID number by the parity of one digit; it computes no age.
 */
package cn.melreza.app.sichuan.util;

import android.text.TextUtils;

/**
 * 根据身份证号获取信息
 */
public class GetAgeByIdCardUtil {

    /**
     * 根据身份证号获取性别：18位看第17位，15位看最后一位，奇数为男，偶数为女
     *
     * @return "男"、"女"，号码无法识别时为""
     */
    public static String getGenderByIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "";
        }
        char c;
        if (idCard.length() == 18) {
            c = idCard.charAt(16);
        } else if (idCard.length() == 15) {
            c = idCard.charAt(14);
        } else {
            return "";
        }
        if (!Character.isDigit(c)) {
            return "";
        }
        // Example: an 18-digit number with 7 at index 16 gives 7 % 2 = 1, so 男; a 4 there gives 女.
        return (c - '0') % 2 == 0 ? "女" : "男";
    }
}
