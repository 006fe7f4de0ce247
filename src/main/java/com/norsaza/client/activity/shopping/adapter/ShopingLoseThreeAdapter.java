/*
 * Renders each SKU of an invalid cart item as one row. The row shows the colour taken from the
 * first main sell attribute, the size taken from the first ordinary sell attribute, the price with
 * two decimals and the quantity. Views are recycled through a ViewHolder stored in each row's tag.
 */
package com.norsaza.client.activity.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ShoppingData;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

/**
 * 失效商品的 SKU 行：颜色、尺码、单价和数量
 */
public class ShopingLoseThreeAdapter extends BaseAdapter {

    private Context context;
    ViewHolder holder;
    private List<ShoppingData.DataBean.InvalidListBean.CartItemListBean.GoodsListBean> mData;
    DoubleUtile util = new DoubleUtile();

    public ShopingLoseThreeAdapter(Context context, List<ShoppingData.DataBean.InvalidListBean.CartItemListBean.GoodsListBean> data) {
        this.context = context;
        mData = data;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopingcart_lose_three, null);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_count = convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShoppingData.DataBean.InvalidListBean.CartItemListBean.GoodsListBean goods = mData.get(position);
        // Empty defaults keep the label readable when an attribute list is null or empty. With
        // neither list present, the title reads "颜色:;尺码:".
        String color = "";
        String size = "";
        if (goods.getMainSellAttriuteList() != null && goods.getMainSellAttriuteList().size() > 0) {
            // Only the first entry of each attribute list is shown, and any later values are
            // ignored.
            color = goods.getMainSellAttriuteList().get(0).getSellAttributeValue();
        }
        if (goods.getOrdinarySellAttriuteList() != null && goods.getOrdinarySellAttriuteList().size() > 0) {
            size = goods.getOrdinarySellAttriuteList().get(0).getSellAttributeValue();
        }
        holder.tv_title.setText("颜色:" + color + ";尺码:" + size);
        // The price goes through the instance helper to get two decimals behind the yuan sign. The
        // quantity is appended to "x", so 3 shows "x3".
        holder.tv_price.setText("¥" + util.getTwoDecimal(goods.getPrice()));
        holder.tv_count.setText("x" + goods.getQuantity());

        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_price;
        TextView tv_count;
    }
}
