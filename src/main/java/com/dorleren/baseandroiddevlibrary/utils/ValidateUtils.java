/*
 * Validates phone numbers, ID numbers, passwords and bank card numbers with precompiled regexes.
 * ID numbers also need a real birth date and a matching check character, and bank cards a Luhn
 * sum. Null or empty input returns false in every public method.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 输入校验：手机号、身份证号、密码、银行卡号
 */
public class ValidateUtils {

    //手机号：1开头，第二位3-9，共11位
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    //身份证号：18位，前17位数字，最后一位数字或X
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    //密码：8-20位，同时包含字母和数字，可以有英文符号，不能有空格
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[\\x21-\\x7E]{8,20}$");
    //银行卡号：13-19位数字
    private static final Pattern BANK_CARD = Pattern.compile("^\\d{13,19}$");

    //身份证前17位的加权因子
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    //校验码：加权和除以11的余数对应的字符
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isPhoneNum(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * 18位身份证号：格式、出生日期、最后一位校验码
     */
    public static boolean isIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        // Characters 6 to 13 are the eight birth-date digits, e.g. "19900101" from an ID whose
        // seventh character starts that run.
        if (!isBirthday(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex guarantees that the first 17 characters are digits, so subtracting '0'
            // yields 0 to 9.
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum modulo 11 indexes the check table, e.g. sum 200 gives 200 % 11 = 2,
        // which selects 'X'; toUpperCase also accepts a lowercase 'x'.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    public static boolean isTruePassword(String pwd) {
        return !TextUtils.isEmpty(pwd) && PASSWORD.matcher(pwd).matches();
    }

    /**
     * 银行卡号：13-19位数字，最后一位符合Luhn校验
     */
    public static boolean checkBankCard(String cardNum) {
        if (TextUtils.isEmpty(cardNum) || !BANK_CARD.matcher(cardNum).matches()) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        // Walks from the rightmost digit and doubles every second one, starting with the one left
        // of the last.
        for (int i = cardNum.length() - 1; i >= 0; i--) {
            int n = cardNum.charAt(i) - '0';
            if (doubleIt) {
                n *= 2;
                if (n > 9) {
                    // A doubled digit above 9 has its digits summed, e.g. 8 becomes 16 and then 7.
                    n -= 9;
                }
            }
            sum += n;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    //yyyyMMdd 是否为不晚于今天的真实日期
    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects month 13 or day 32 instead of rolling them into the next
        // month or year.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Also rejects birth dates after now and years before 1900.
            return date != null && !date.after(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
