package com.norsaza.client.activity.wheel.widget;

/**
 * 滑轮项目点击事件(滚轮子项项目点击监听器)
 */
public interface OnWheelClickedListener {
	
	/**
	 * 当滚轮的项目被点击时调用
	 * @param wheel the wheel view
	 *		The wheel view object
	 * @param itemIndex the index of clicked item
	 *		数组下标（索引）
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
