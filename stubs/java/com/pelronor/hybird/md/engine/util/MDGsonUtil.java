// Stand-in for the hybrid engine's shared Gson (engine.util.MDGsonUtil).
package com.pelronor.hybird.md.engine.util;

import com.google.gson.Gson;

public class MDGsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
