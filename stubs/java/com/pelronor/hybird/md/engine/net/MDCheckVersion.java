// Stand-in for the hybrid engine's loader update check (engine.net.MDCheckVersion). The engine's
// update service is not part of this build: the check finds the installed bundle current.
package com.pelronor.hybird.md.engine.net;

import android.app.Activity;
import android.util.Log;

public class MDCheckVersion {

    protected final Activity activity;
    protected String url;

    public MDCheckVersion(Activity activity) {
        this.activity = activity;
    }

    /** The loader's update address; the stand-in has none. */
    public String getLoaderUpdateUrl() {
        return "";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void checkVersion() {
        Log.i("MDCheckVersion", "no update service, bundle is current (" + url + ")");
    }
}
