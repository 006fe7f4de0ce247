/*
 * Shows one row per SKU from the list given to the constructor. Each row shows the sell attribute
 * group as its title, the price after a ¥ sign and the quantity after an x. Rows are recycled
 * through a holder kept in each view's tag.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.OrderBackData;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

/**
 * 退款详情里一个商品下的 SKU 行：规格、单价和数量
 */
public class CommitOrderThreeAdapter extends BaseAdapter {

    private Context context;
    private List<OrderBackData.DataBean.ItemsBean.SkusBean> mData;
    /**
     * Shared by all calls and reassigned in each getView, so it only holds the holder of the row
     * being bound at that moment.
     */
    ViewHolder holder;
    DoubleUtile util = new DoubleUtile();

    public CommitOrderThreeAdapter(Context context, List<OrderBackData.DataBean.ItemsBean.SkusBean> list) {
        this.context = context;
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_name_three, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderBackData.DataBean.ItemsBean.SkusBean sku = mData.get(position);
        // A null attribute group shows as empty text instead of "null".
        holder.tv_title.setText(sku.getSellAttributeGroup() == null ? "" : sku.getSellAttributeGroup());
        // DoubleUtile.getTwoDecimal does the number formatting; only the ¥ prefix is added here.
        holder.tv_price.setText("¥" + util.getTwoDecimal(sku.getPrice()));
        // The int is joined to the string, so a quantity of 3 shows as x3.
        holder.tv_count.setText("x" + sku.getQuantity());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_price;
        TextView tv_count;
    }
}
