/*
 * Adds shared fields to a request body: a per-install deviceId kept in Hawk and
 * ApiConfig.APP_TYPE.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.http.ApiConfig;
import com.orhanobut.hawk.Hawk;

import java.util.UUID;

/**
 * 公共请求参数：设备id（deviceId）、应用类型（appType）
 */
public class OtherParmsUtil {

    public void setOtherParam(JSONObject jsonObject) {
        jsonObject.put("deviceId", getDeviceId());
        jsonObject.put("appType", ApiConfig.APP_TYPE);
    }

    /**
     * 设备id：第一次使用时生成并保存，之后一直使用同一个
     */
    private static synchronized String getDeviceId() {
        // The method is synchronized on the class, so two first-time calls at once cannot each
        // generate and store a different id.
        String deviceId = Hawk.get(HawkParam.DEVICED_ID);
        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID, reused from Hawk after this; a new one is made only if the stored
            // value is missing or empty.
            deviceId = UUID.randomUUID().toString();
            Hawk.put(HawkParam.DEVICED_ID, deviceId);
        }
        return deviceId;
    }
}
