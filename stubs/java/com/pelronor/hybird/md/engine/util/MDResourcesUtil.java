// Stand-in for the hybrid engine's resource lookup (engine.util.MDResourcesUtil): finds a
// resource of the app by its name.
package com.pelronor.hybird.md.engine.util;

import android.content.Context;

import com.pelronor.hybird.md.engine.context.MDApplication;

public class MDResourcesUtil {
    /** The drawable's id, or 0 when the app has no drawable of that name. */
    public static int getResDrawableID(String name) {
        Context context = MDApplication.getContext();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
