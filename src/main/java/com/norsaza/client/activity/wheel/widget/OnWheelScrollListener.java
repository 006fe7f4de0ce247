package com.norsaza.client.activity.wheel.widget;

/**
 * 滚轮滚动的接口 Wheel scrolled listener interface. OnWheelScrollListener
 */
public interface OnWheelScrollListener {
	/**
	 * 当滚动开始调用
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 当滚动结束时调用
	 */
	void onScrollingFinished(WheelView wheel);
}
