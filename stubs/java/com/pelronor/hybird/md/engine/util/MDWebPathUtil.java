// Stand-in for the hybrid engine's page path helper (engine.util.MDWebPathUtil): turns a page
// path of the web bundle into the url that is loaded. The bundle lies in the app's assets.
package com.pelronor.hybird.md.engine.util;

import android.net.Uri;

public class MDWebPathUtil {

    public static final String BUNDLE_ROOT = "file:///android_asset/";

    /**
     * Urls with a scheme (http:, https:, file:, ...) are kept. Other paths are resolved against
     * basePath, the url of the page that opens them; with no basePath, against the bundle root.
     */
    public static String getUrlNativePath(String url, String basePath) {
        if (url == null) {
            return null;
        }
        if (Uri.parse(url).getScheme() != null) {
            return url;
        }
        String base = basePath == null ? BUNDLE_ROOT : basePath.substring(0, basePath.lastIndexOf('/') + 1);
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }
}
