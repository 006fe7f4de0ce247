package com.norsaza.client.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when wheel scrolling started
 * <br>The onScrollingFinished() method is called after wheel scrolling ended
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
