/*
 * Supplies a persistent device code and a device-type label. The code is read from SPUtils and
 * created only on the first call, then stored so later calls return the same value.
 */
package com.syrirex.ro.config;

import android.provider.Settings;
import android.text.TextUtils;

import com.syrirex.ro.utils.DeviceUtils;
import com.syrirex.ro.utils.SPUtils;
import com.syrirex.ro.utils.Utils;

import java.util.UUID;

/**
 * 设备参数
 */
public class ConfigParam {

    private static final String DEVICE_CODE = "device_code";

    /**
     * 设备唯一码：首次取ANDROID_ID（取不到时生成UUID）并保存，之后一直返回保存的值
     */
    public static String getDeviceCode() {
        String code = SPUtils.getInstance().getString(DEVICE_CODE);
        if (TextUtils.isEmpty(code)) {
            // Falls back from ANDROID_ID to a random UUID with its dashes removed, giving 32 hex
            // characters.
            code = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(code)) {
                code = UUID.randomUUID().toString().replace("-", "");
            }
            SPUtils.getInstance().put(DEVICE_CODE, code, true);
        }
        return code;
    }

    /**
     * 设备类型：POS机型名，其他设备为Mobile
     */
    public static String getDeviceType() {
        // Checks run in this fixed order and the first match wins, so a device matching two checks
        // gets the earlier label.
        if (DeviceUtils.isM323()) {
            return "M323";
        } else if (DeviceUtils.isWangPos()) {
            return "WangPos";
        } else if (DeviceUtils.isM321()) {
            return "M321";
        } else if (DeviceUtils.isM325()) {
            return "M325";
        } else if (DeviceUtils.isShenSi()) {
            return "ShenSi";
        } else if (DeviceUtils.isM320()) {
            return "M320";
        } else if (DeviceUtils.isLANDI()) {
            return "LANDI";
        }
        return "Mobile";
    }
}
