// Stand-in for the hybrid engine's module helper (engine.util.MDModlueUtil): module logging and
// the third-party keys of config.json ("thirdConfig").
package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.pelronor.hybird.md.engine.entity.ConfigInfo;

public class MDModlueUtil {

    public static void log(String msg) {
        Log.d("MDModule", msg);
    }

    /** The JSON object of the service, e.g. {"apiKey": ...}, or null when config.json has none. */
    public static String getThirdConfigInfo(String key, Context context) {
        ConfigInfo config = MDConfigLoad.loadConfigInfo(context);
        if (config == null || config.thirdConfig == null) {
            return null;
        }
        JsonObject info = config.thirdConfig.get(key);
        return info == null ? null : info.toString();
    }
}
