// Stand-in for the Youth Banner library (com.youth.banner 1.4.x) OnBannerListener, written from the
// app's calls (HomeFragment.showAdList).
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position is the index in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
