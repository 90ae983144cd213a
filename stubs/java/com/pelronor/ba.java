// Stand-in for the hybrid engine's obfuscated JS caller (com.pelronor.ba): runs a function of a
// page with string arguments.
package com.pelronor;

import com.pelronor.hybird.md.engine.webview.MDWebview;

public class ba {
    public static void b(MDWebview webview, String function, String[] args) {
        if (webview != null) {
            webview.callJs(function, args);
        }
    }
}
