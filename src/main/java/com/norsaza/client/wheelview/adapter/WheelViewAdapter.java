package com.norsaza.client.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** 
 * Wheel items adapter interface
 */
public interface WheelViewAdapter {
    /**
     * 获取Item个数
     * @return the items count
     */
    public int getItemsCount();

    /**
     * 获取Item的View，用于Wheel显示用
     * @param index the item index
     * @return the wheel item text view
     */
    public View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 获取一个空白的item，用于Wheel滚动而没有填充的版面
     * @return the empty item text view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个用于监听数据改变的观察者
     * @param observer the observer to be registered
     */
    public void registerDataSetObserver(DataSetObserver observer);
   
    /**
     * 取消注册数据变化观察者
     * @param observer the observer to be unregistered
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
