// Stand-in for the hybrid engine's constants (engine.util.MDConstants), set for an app that ships
// its web bundle (not the app-loader shell) as a release build.
package com.pelronor.hybird.md.engine.util;

import java.util.HashMap;
import java.util.Map;

public class MDConstants {
    /** True only in the app-loader shell, which fetches bundles at run time. */
    public static boolean ISAPPLOADER = false;
    /** Release paths: update checks run and the config's debugMode is ignored. */
    public static boolean PATH_REALSE = true;
    /** Requested orientation by window name ("appOrientation" for the app). */
    public static Map<String, Integer> orientationMap = new HashMap<>();
    /** Background of window pages, config appSetting.frameBackground when given. */
    public static String FRAME_BACKGROUNDCOLOR = "#ffffff";
}
