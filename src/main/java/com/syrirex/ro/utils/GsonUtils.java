/*
 * Serializes objects with one of two shared Gson instances and hands parsing to the base library's
 * GsonUtil.
 */
package com.syrirex.ro.utils;

import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson工具类
 */
public class GsonUtils {

    /**
     * disableHtmlEscaping writes characters such as <, > and = as they are instead of as Unicode
     * escapes; Gson instances are thread-safe, so both can be shared.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson GSON_WITH_NULLS = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /**
     * @param includeNulls 是否输出值为null的字段
     */
    public static String toJson(Object object, boolean includeNulls) {
        return (includeNulls ? GSON_WITH_NULLS : GSON).toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GsonUtil.GsonToBean(json, type);
    }
}
