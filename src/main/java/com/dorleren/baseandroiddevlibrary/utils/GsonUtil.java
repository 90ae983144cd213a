/*
 * Wraps one shared Gson instance for bean-to-JSON and JSON-to-bean or list conversion. Empty input
 * returns null or an empty list, but malformed JSON still throws from Gson, and the request
 * classes catch that.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 工具类
 */
public class GsonUtil {

    /**
     * Gson instances are thread-safe, so a single static instance serves every call.
     */
    private static final Gson gson = new Gson();

    /**
     * 对象转成json字符串
     */
    public static String BeanToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * json字符串转成对象，字符串为空时返回 null
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        }
        return gson.fromJson(gsonString, cls);
    }

    /**
     * json数组字符串转成List，字符串为空时返回空List
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // TypeToken.getParameterized builds the List<cls> type at runtime because the generic type
        // is erased; a JSON "null" gives null, which the next line turns into an empty list.
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        return list != null ? list : new ArrayList<T>();
    }
}
