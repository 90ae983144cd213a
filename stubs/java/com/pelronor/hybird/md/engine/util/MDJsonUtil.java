// Stand-in for the hybrid engine's JSON helper (engine.util.MDJsonUtil), on Gson.
package com.pelronor.hybird.md.engine.util;

import com.google.gson.Gson;

public class MDJsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The object, or null for null, empty or malformed text. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
