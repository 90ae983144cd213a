// Stand-in for the hybrid engine's config entity (engine.entity.ConfigInfo): the fields of the
// bundled config.json asset that the app reads.
package com.pelronor.hybird.md.engine.entity;

import com.google.gson.JsonObject;

import java.util.Map;

public class ConfigInfo {

    /** Page the root window opens, relative to the web bundle in the assets. */
    public String defaultSrc;
    public AppSetting appSetting;
    public AppInfo appInfo;
    /** JS module name -> bridge module class. Only these modules can be called from a page. */
    public Map<String, String> modules;
    /** Third-party keys by service name, e.g. "weiXin" -> {"apiKey": ...}. */
    public Map<String, JsonObject> thirdConfig;

    public static class AppSetting {
        public boolean debugMode;
        public String appOrientation;
        public String frameBackground;
        public boolean statusBarAppearance;
        public boolean fullScreen;
    }

    public static class AppInfo {
        public String appuid;
        public String useruid;
        public String version;
    }
}
