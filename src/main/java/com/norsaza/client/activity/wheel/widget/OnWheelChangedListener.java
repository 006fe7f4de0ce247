package com.norsaza.client.activity.wheel.widget;

/**
 * Wheel改变时触发的接口定义 OnWheelChangedListener
 */
public interface OnWheelChangedListener {
	
	/**
	 * 当滚轮改变时调用
	 *@param wheel the wheel view whose state has changed
	 *		The wheel view whose state has changed.
	 *@param oldValue the old value of current item
	 *		The old value of current item.
	 *@param newValue the new value of current item
	 *		The new value of current item.
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
