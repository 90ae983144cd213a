// Stand-in for the hybrid engine's text helper (engine.util.MDTextUtil).
package com.pelronor.hybird.md.engine.util;

public class MDTextUtil {
    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
