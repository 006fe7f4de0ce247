/*
 * Binds each product of an order to a row showing the product name, a subtotal with item count,
 * and a picture loaded through Glide. A group-order flag given at construction makes a state view
 * visible in every row. The product list is public and stored as passed, so the code that owns it
 * can change it and then call notifyDataSetChanged.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ListBean;
import com.norsaza.client.activity.person.customer.bean.OrderPayList;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

public class OrderProductAdapter extends BaseAdapter {
    String mSelect = "";
    public List<OrderPayList.ProductBean> mData;
    OnItemClickListener onItemClickListener;
    /**
     * When set to 1, the state view of each row is made visible; any other value leaves it as the
     * layout defines it.
     */
    private int isGroupOrder = 0;
    private Context context;
    private ListBean ticketDetailTransitList;

    public OrderProductAdapter(Context context, List<OrderPayList.ProductBean> data,
                               int isGroupOrder) {
        this.context = context;
        this.mData = data;
        this.isGroupOrder = isGroupOrder;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void changeSelected(int positon) {
        // For example, changeSelected(0) stores "0" and rebinds the visible rows.
        mSelect = positon + "";
        notifyDataSetChanged();
    }

    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Positions at or beyond the end of the list skip binding and return convertView
        // unchanged.
        if (position < mData.size()) {
            // A new row is inflated and its views are cached in a holder kept in its tag; a
            // recycled row reuses that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.user_center_order_item_info, null);
                holder.tv_order_info = convertView.findViewById(R.id.tv_order_info);
                holder.tv_order_count = convertView.findViewById(R.id.tv_order_count);
                holder.tv_pd_state = convertView.findViewById(R.id.tv_pd_state);
                holder.tv_order_price = convertView.findViewById(R.id.tv_order_price);
                holder.tv_order_image = convertView.findViewById(R.id.tv_order_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // isGroupOrder is fixed at construction, so every row of one adapter takes the same
            // branch here.
            if (isGroupOrder == 1) {
                holder.tv_pd_state.setVisibility(View.VISIBLE);
            }
            holder.tv_order_info.setText(mData.get(position).getProductName());
            // DoubleUtile.FormatMoney formats the pay amount, and the quantity follows in
            // parentheses; for example, a quantity of 3 ends the text with "(共3件)".
            holder.tv_order_price.setText("小计：¥" + DoubleUtile.FormatMoney(mData.get(position).getPayAmount()) + " (共" + mData.get(position).getQuantity() + "件)");
            // Glide shows default_product while loading and again if the load fails, and ties the
            // request to the given context.
            Glide.with(context).load(mData.get(position).getPicUrl()).error(R.drawable.default_product).placeholder(R.drawable.default_product).into(holder.tv_order_image);
        }
        return convertView;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Caches the child views of one row; tv_order_count is looked up but not written by getView.
     */
    static class ViewHolder {
        TextView tv_order_info;
        TextView tv_order_count;
        TextView tv_pd_state;
        TextView tv_order_price;
        ImageView tv_order_image;
    }
}
