/*
 * Shows invalid cart items grouped by shop, with one outer row per shop. Each row holds a nested
 * ListView, which gets a new ShopingLoseTwoAdapter over that shop's cart item list. AdapterUtility
 * then sizes the nested list from its children, so the inner list is sized to fit its rows inside
 * the outer list.
 */
package com.norsaza.client.activity.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ShoppingData;
import com.norsaza.client.utils.AdapterUtility;

import java.util.List;

/**
 * 失效商品列表，每个店铺一行，行内嵌套 ShopingLoseTwoAdapter 显示该店铺的失效商品
 */
public class ShopingLoseAdapter extends BaseAdapter {

    private Context context;
    ViewHolder holder;
    private List<ShoppingData.DataBean.InvalidListBean> mData;

    public ShopingLoseAdapter(Context context, List<ShoppingData.DataBean.InvalidListBean> data) {
        this.context = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list shows no shop rows.
        return (null == mData) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopingcart_lose, null);
            holder.lv_shop_two = convertView.findViewById(R.id.lv_shop_two);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A fresh inner adapter is built on every bind, so a recycled row always shows the shop at
        // this position and never the shop it showed before.
        ShopingLoseTwoAdapter adapter = new ShopingLoseTwoAdapter(context, mData.get(position).getCartItemList());
        holder.lv_shop_two.setAdapter(adapter);
        // This runs after setAdapter so that the sizing works on this shop's rows and not on the
        // rows of the recycled shop.
        AdapterUtility.setListViewHeightBasedOnChildren(holder.lv_shop_two);

        return convertView;
    }

    static class ViewHolder {
        ListView lv_shop_two;
    }
}
