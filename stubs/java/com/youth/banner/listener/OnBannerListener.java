// Stand-in for youth Banner 1.x (com.youth.banner), which no registry here serves: only the
// members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** @param position index of the clicked image in the list given to Banner.update */
    void OnBannerClick(int position);
}
