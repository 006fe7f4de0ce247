/*
 * Lists the SKU rows of one product on the order confirmation page. Each row shows the SKU's
 * attribute group text, its price with two decimals behind a yuan sign, and its quantity behind an
 * "x". Views are recycled through a ViewHolder kept in each row's tag. The list passed to the
 * constructor is read directly on every bind, so changes to it show after the next refresh.
 */
package com.norsaza.client.activity.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ConfirmOrderData;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

/**
 * 确认订单页里一个商品下的 SKU 行：规格、单价和数量
 */
public class CommitOrderThreeAdapter extends BaseAdapter {

    private Context context;
    ViewHolder holder;
    private List<ConfirmOrderData.DataBean.ProductListBean.GoodsListBean> mData;
    /**
     * Each adapter has its own instance of this helper, and it is used only to format the price to
     * two decimals.
     */
    DoubleUtile util = new DoubleUtile();

    public CommitOrderThreeAdapter(Context context, List<ConfirmOrderData.DataBean.ProductListBean.GoodsListBean> data) {
        this.context = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_name_three, null);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_count = convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConfirmOrderData.DataBean.ProductListBean.GoodsListBean goods = mData.get(position);
        // A missing attribute group shows as empty text instead of the word "null".
        holder.tv_title.setText(goods.getSellAttributeGroup() == null ? "" : goods.getSellAttributeGroup());
        holder.tv_price.setText("¥" + util.getTwoDecimal(goods.getPrice()));
        // The quantity is joined straight onto the prefix, so a quantity of 2 reads "x2".
        holder.tv_count.setText("x" + goods.getQuantity());

        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_price;
        TextView tv_count;
    }
}
