// Stand-in for the hybrid engine's preference store (engine.util.MDSharedPreference): strings in
// the SharedPreferences file "md_data".
package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MDSharedPreference {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("md_data", Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The stored string, "" when none. */
    public static String getData(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
