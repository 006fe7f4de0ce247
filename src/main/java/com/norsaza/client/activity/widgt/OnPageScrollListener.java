/*
 * Callback contract for page scrolling: reports the scroll offset in pixels and as a fraction, the
 * selected page and changes in scroll state.
 */
package com.norsaza.client.activity.widgt;

public interface OnPageScrollListener {

    public void onPageScroll(int position, int pixelsOffset, float positionOffset);

    public void onPageSelected(int position);

    /**
     * page滚动状态改变回调接口
     *
     * @param state 当前页的状态，{ViewPager#SCROLL_STATE_IDLE, ViewPager#SCROLL_STATE_DRAGGING, ViewPager#SCROLL_STATE_SETTLING}中的其中一个
     */
    public void onPageScrollStateChanged(int state);
}
