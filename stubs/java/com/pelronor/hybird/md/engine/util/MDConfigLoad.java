// Stand-in for the hybrid engine's config loader (engine.util.MDConfigLoad): reads the bundled
// config.json asset with Gson. The web bundle is served straight from the assets, so there is no
// copied bundle to keep in step with the app version.
package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.pelronor.hybird.md.engine.entity.ConfigInfo;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class MDConfigLoad {

    public static final String CONFIG_FILE = "config.json";

    private static ConfigInfo configInfo;

    /** The parsed config, or null when the asset is missing or not valid JSON. */
    public static synchronized ConfigInfo loadConfigInfo(Context context) {
        if (configInfo == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
                configInfo = new Gson().fromJson(reader, ConfigInfo.class);
            } catch (Exception e) {
                Log.e("MDConfigLoad", "cannot read " + CONFIG_FILE, e);
            }
        }
        return configInfo;
    }

    /** Run at app start: a new start may carry a new bundle, so the config is read afresh. */
    public static synchronized void checkVersion() {
        configInfo = null;
    }
}
