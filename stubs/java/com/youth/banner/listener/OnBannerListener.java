// Stand-in for the Banner 1.x API (com.youth.banner; no served version has it): hears taps on a
// Banner's pages.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position: the index of the tapped page's image in the list given to setImages. */
    void OnBannerClick(int position);
}
