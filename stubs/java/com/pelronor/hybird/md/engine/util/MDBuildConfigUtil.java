// Stand-in for the hybrid engine's build-config reader (engine.util.MDBuildConfigUtil): reads a
// static field of <package name>.BuildConfig by reflection.
package com.pelronor.hybird.md.engine.util;

import android.content.Context;

public class MDBuildConfigUtil {

    /** The value of the field, or null when the class or field is missing. */
    public static Object getBuildConfigValue(Context context, String fieldName) {
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            return clazz.getField(fieldName).get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
