package com.norsaza.client.wheelview;

/**
 * Text wheel adapter.
 */

public interface WheelAdapter {
	
	/**
	 * 取得一个item
	 * @param position 位置
	 * @return
	 */
	public String getItem(int position);
	
	/**
	 * 获取总item个数
	 * @return
	 */
	public int getItemsCount();
	
	/**
	 * 获取当前最长的字符长度
	 * @return
	 */
	public int getMaximumLength();
}
