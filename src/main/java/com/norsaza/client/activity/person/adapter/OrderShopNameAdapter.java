/*
 * Binds each shop of an order list to a row that shows the shop name above a nested list of that
 * shop's items. For each bind, a new OrderShopAdapter is built over the shop's item list and set
 * on the nested ListView. AdapterUtility then sizes that nested list from its children, and the
 * nested list is cleared and hidden when the shop has no items.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.DFKOrderListData;
import com.norsaza.client.utils.AdapterUtility;

import java.util.List;

public class OrderShopNameAdapter extends BaseAdapter
{

    private Context context;
    private List<DFKOrderListData.DataBean.ListBean> mData;
    String mSelect = "";
    OnItemClickListener onItemClickListener;

    public OrderShopNameAdapter(Context context, List<DFKOrderListData.DataBean.ListBean> data)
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
        // For example, changeSelected(4) stores "4" and rebinds the visible rows.
        mSelect = positon + "";
        notifyDataSetChanged();
    }

    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Recycled rows reuse the holder saved in their tag, so the title view and nested list are
        // looked up only once per inflated row.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_shop_name, null);
            holder.tv_order_title = (TextView) convertView.findViewById(R.id.tv_order_title);
            holder.lv_shop = (ListView) convertView.findViewById(R.id.lv_shop);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_order_title.setText(mData.get(position).getShopName());

        // A null item list and an empty one are handled the same way and go to the else branch.
        if (mData.get(position).getItemList() != null && mData.get(position).getItemList().size() > 0)
        {
            // A fresh child adapter is built on every bind, so a recycled row never keeps the
            // items of the shop it showed before.
            OrderShopAdapter adapter = new OrderShopAdapter(context, mData.get(position).getItemList());
            holder.lv_shop.setVisibility(View.VISIBLE);
            holder.lv_shop.setAdapter(adapter);
            // Runs after setAdapter, so the height helper works on the list with this shop's
            // adapter attached.
            AdapterUtility.setListViewHeightBasedOnChildren(holder.lv_shop);
        }
        else
        {
            // Detaching the adapter and hiding the list stop a recycled row from showing another
            // shop's items.
            holder.lv_shop.setAdapter(null);
            holder.lv_shop.setVisibility(View.GONE);
        }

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

    static class ViewHolder
    {
        TextView tv_order_title;
        ListView lv_shop;
    }
}
