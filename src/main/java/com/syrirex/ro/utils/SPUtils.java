/*
 * Wraps one named SharedPreferences file, ro_config by default, opened in private mode through the
 * Application from Utils.getApp, so Utils.init must run before any getInstance call. Each
 * getInstance call returns a new wrapper. Android hands out the same SharedPreferences object for
 * the same name within a process, so wrappers over one name see each other's writes.
 */
package com.syrirex.ro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class SPUtils {

    private static final String DEFAULT_NAME = "ro_config";

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    /**
     * @param isCommit true同步写入，false异步写入
     */
    public void put(String key, String value, boolean isCommit) {
        // Only String writes can choose commit. commit writes synchronously and returns a success
        // flag, which is ignored here; apply updates memory at once and writes to disk in the
        // background.
        SharedPreferences.Editor editor = sp.edit().putString(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void put(String key, int value) {
        // Non-String writes always use apply.
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 不存在时返回空串
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
