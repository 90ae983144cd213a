// Stand-in for the hybrid engine's window parameters (engine.entity.WindowParam).
package com.pelronor.hybird.md.engine.entity;

public class WindowParam {
    /** Window name, also the tag the window is found by. */
    public String name;
    /** The url as the page or config gave it. */
    public String url;
    /** The url that is loaded (url resolved against the web bundle). */
    public String realUrl;
}
