// Stand-in for the XPopup library API (not served by any Maven registry): called when the confirm
// button of a confirm popup is tapped.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
