// Stand-in for the XPopup library API (not served by any Maven registry): the options XPopup.Builder
// gives a popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    /** Only popups that slide in from an edge can be dragged; the centred popups here ignore it. */
    public boolean enableDrag = true;
    /** A tap on the shade around the popup closes it. */
    public boolean dismissOnTouchOutside = true;
    /** The back key closes the popup. */
    public boolean dismissOnBackPressed = true;
}
