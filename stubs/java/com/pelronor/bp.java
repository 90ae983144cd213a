// Stand-in for the hybrid engine's obfuscated bundle check (com.pelronor.bp): whether a web
// bundle with its config is in place.
package com.pelronor;

import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;

public class bp {
    public static boolean c() {
        try {
            MDApplication.getContext().getAssets().open(MDConfigLoad.CONFIG_FILE).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
