package com.norsaza.client.activity.wheel.widget;

/**
 * 滚轮的数据源
 */
public interface WheelAdapter {
	
    /**
     * 返回滚轮的项目总数。
     * 比如项目总数是100，那么方法就返回100
     * @return the items count
     */
    int getItemsCount();
    
    /**
     * 返回指定下标的滚轮子项
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);
    
    /**
     *  滚轮返回最大对话框（长度）
     * @return the maximum length of item text
     */
    int getMaximumLength();
}
