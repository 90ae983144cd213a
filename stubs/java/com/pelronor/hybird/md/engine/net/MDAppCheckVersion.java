// Stand-in for the hybrid engine's release update check (engine.net.MDAppCheckVersion). The
// engine's update service is not part of this build: the check finds the installed app current.
package com.pelronor.hybird.md.engine.net;

import android.app.Activity;
import android.net.Uri;

public class MDAppCheckVersion extends MDCheckVersion {

    public MDAppCheckVersion(Activity activity) {
        super(activity);
    }

    /** Update query path for the app and its installed version. */
    public String getRealseUpdateUrl(String appuid, String version) {
        return "/app/version?appuid=" + Uri.encode(appuid) + "&version=" + Uri.encode(version == null ? "" : version);
    }
}
