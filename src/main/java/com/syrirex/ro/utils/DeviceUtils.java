/*
 * Classifies the current device from android.os.Build fields, using one boolean check per hardware
 * family. isPosDev combines four of those checks, and isMobile and isNFCDev are derived from it.
 * In each check an exception is printed and the result is false.
 */
package com.syrirex.ro.utils;

import android.os.Build;

public class DeviceUtils {

    /**
     * 是否旺POS
     *
     * @return
     */
    public static boolean isWangPos() {
        try {
            // The manufacturer is lower-cased before comparing, so any capitalisation of the name
            // matches.
            if ("weipass".equals(Build.MANUFACTURER.toLowerCase())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否M323
     * @return
     */
    public static boolean isM323() {
        try {
            // Needs both the isWangPos result and a model name that contains the substring. A
            // matching model from another manufacturer gives false.
            if (isWangPos() && Build.MODEL.contains("WPOS-3")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否M320
     *
     * @return
     */
    public static boolean isM320() {
        try {
            // This check does not involve isWangPos. The model must contain the chip substring and
            // the manufacturer must equal the name exactly, including case.
            if (Build.MODEL.contains("msm8953") && Build.MANUFACTURER.equals("QUALCOMM")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否M325
     *
     * @return
     */
    public static boolean isM325() {
        try {
            if (Build.MODEL.contains("TPS360")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否M321
     *
     * @return
     */
    public static boolean isM321() {
        try {
            if (Build.MODEL.contains("TPS900")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否LANDI设备
     *
     * @return
     */
    public static boolean isLANDI() {
        try {
            if (Build.MANUFACTURER.equals("LANDI")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 深思考勤
     *
     * @return
     */
    public static boolean isShenSi() {
        try {
            // Model and device must both match exactly. Either one alone gives false.
            if ("500CM".equals(Build.MODEL) && "6750_36_n".equals(Build.DEVICE)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否手机
     *
     * @return
     */
    public static boolean isMobile() {
        // Any device outside the four isPosDev checks counts as mobile, including M320, M323 and
        // LANDI devices.
        return !isPosDev();
    }


    /**
     * 是否POS设备
     * 旺POS M321 M325 深思考勤
     *
     * @return
     */
    public static boolean isPosDev() {
        // Only Wang POS, M321, M325 and ShenSi count here. A device that matches only isM320,
        // isM323 or isLANDI gives false.
        return isWangPos() || isM321() || isM325() || isShenSi();
    }

    /**
     * 是否NFC设备
     * 旺POS 安卓手机
     *
     * @return
     */
    public static boolean isNFCDev() {
        // True for Wang POS and for anything isMobile accepts. It is false only for M321, M325 and
        // ShenSi devices that are not also Wang POS.
        return isWangPos() || isMobile();
    }

}
