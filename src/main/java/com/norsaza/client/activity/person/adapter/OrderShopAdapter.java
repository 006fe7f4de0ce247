/*
 * Binds the items of one shop in an order list to rows that show the product name, the pay amount,
 * the quantity and a product picture. OrderShopNameAdapter creates one of these adapters per shop
 * row for its nested list, passing that shop's item list. The list is stored as passed, and
 * positions map straight to list indexes.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.DFKOrderListData;

import java.util.List;

public class OrderShopAdapter extends BaseAdapter
{

    private Context context;
    private List<DFKOrderListData.DataBean.ListBean.ItemListBean> mData;
    String mSelect = "";
    OnItemClickListener onItemClickListener;

    public OrderShopAdapter(Context context, List<DFKOrderListData.DataBean.ListBean.ItemListBean> data)
    {
        this.context = context;
        this.mData = data;
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public void changeSelected(int positon)
    {
        mSelect = positon + "";
        // For example, changeSelected(1) stores "1" and rebinds the visible rows.
        notifyDataSetChanged();
    }

    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A row is inflated only when there is nothing to recycle; otherwise its cached holder is
        // read back from the tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_shop, null);
            holder.tv_order_info = (TextView) convertView.findViewById(R.id.tv_order_info);
            holder.tv_order_total_count = (TextView) convertView.findViewById(R.id.tv_order_total_count);
            holder.tv_order_bg_state = (TextView) convertView.findViewById(R.id.tv_order_bg_state);
            holder.tv_order_image = (ImageView) convertView.findViewById(R.id.tv_order_image);
            holder.tv_order_total_price = (TextView) convertView.findViewById(R.id.tv_order_total_price);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_order_info.setText(mData.get(position).getProductName());
        // The pay amount goes into tv_order_bg_state as text; concatenation with an empty string
        // turns a number or a null into text.
        holder.tv_order_bg_state.setText(mData.get(position).getPayAmount() + "");
        // The quantity is shown in tv_order_total_price, converted to text the same way.
        holder.tv_order_total_price.setText(mData.get(position).getQuantity()+"");
        // Glide uses default_product as the placeholder and the error image, so a missing or
        // failed picture still fills the slot.
        Glide.with(context).load(mData.get(position).getPicUrl()).error(R.drawable.default_product).placeholder(R.drawable.default_product).into(holder.tv_order_image);

        return convertView;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    /**
     * Only four of these fields are filled in getView, and lv_order_detail_info stays null.
     */
    static class ViewHolder
    {
        TextView tv_order_info;
        TextView tv_order_total_count;
        TextView tv_order_bg_state;
        TextView tv_order_total_price;
        ImageView tv_order_image;
        ListView lv_order_detail_info;
    }
}
