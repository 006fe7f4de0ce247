/*
 * Lists freight-detail items, one row per FreightBean, showing the item name, item count and
 * amount, plus a picture loaded with Glide that falls back to a default drawable while loading and
 * on error. When a bean has SKUs, its row hosts a nested ListView backed by a new
 * FreightDetailTypeAdapter, and that list is then passed to
 * AdapterUtility.setListViewHeightBasedOnChildren. Rows are recycled through a ViewHolder stored
 * as the view's tag. A row click only records the click for analytics tracking.
 */
package com.norsaza.client.activity.person.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.person.customer.bean.FreightDetail;
import com.norsaza.client.utils.AdapterUtility;

import java.util.List;

public class FreightDetailAdapter extends BaseAdapter {

    private Context context;

    /**
     * Backing list held by reference as passed in; a null list gives a count of 0 instead of
     * failing.
     */
    private List<FreightDetail.FreightBean> mData;
    String mSelect = ""; // 选中的Item
    /**
     * Shared across getView calls and reassigned on every call to the holder of the row being
     * bound, so it only means something within a single getView.
     */
    ViewHolder holder;
    OnItemClickListener onItemClickListener;

    public FreightDetailAdapter(Context context, List<FreightDetail.FreightBean> list) {
        this.context = context;
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the FreightBean; to get the bean, index the list that
        // was passed to the constructor.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void changeSelected(int positon) {
        mSelect = positon + "";
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up only for a freshly inflated row; recycled rows get their ViewHolder
        // back from the tag set here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_shop, null);

            holder.tv_order_info = (TextView) convertView.findViewById(R.id.tv_order_info);
            holder.tv_order_total_count = (TextView) convertView.findViewById(R.id.tv_order_total_count);
            holder.tv_order_bg_state = (TextView) convertView.findViewById(R.id.tv_order_bg_state);
            holder.tv_order_image = (ImageView) convertView.findViewById(R.id.tv_order_image);
            holder.tv_order_total_price = (TextView) convertView.findViewById(R.id.tv_order_total_price);
            holder.lv_order_detail_info = (ListView) convertView.findViewById(R.id.lv_order_detail_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind because a recycled row still shows the values of the
        // item it held before.
        holder.tv_order_info.setText(mData.get(position).getItemName());
        // 总件数
        holder.tv_order_total_count.setText("(" + mData.get(position).getItemNum() + "件)");
        // 合计
        holder.tv_order_total_price.setText(mData.get(position).getItemAmount() + "");

        Glide.with(context)
                .load(mData.get(position).getPicUrl())
                .error(R.drawable.default_product)
                .placeholder(R.drawable.default_product)
                .into(holder.tv_order_image);

        // A null or empty SKU list clears the nested adapter, so a recycled row does not keep the
        // SKU rows of its previous item.
        if (mData.get(position).getSkus() != null && mData.get(position).getSkus().size() > 0) {
            FreightDetailTypeAdapter freightDetailTypeAdapter = new FreightDetailTypeAdapter(context, mData.get(position).getSkus());

            holder.lv_order_detail_info.setAdapter(freightDetailTypeAdapter);
            AdapterUtility.setListViewHeightBasedOnChildren(holder.lv_order_detail_info);
        } else {
            holder.lv_order_detail_info.setAdapter(null);
        }

        // A new listener replaces the old one on each bind; it only reports the click to analytics
        // tracking.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemsClickListener) {
        this.onItemClickListener = onItemsClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    /**
     * Caches the child views of one row so that rebinding avoids repeated findViewById calls.
     */
    static class ViewHolder {
        TextView tv_order_info;
        TextView tv_order_total_count;
        TextView tv_order_bg_state;
        ImageView tv_order_image;
        TextView tv_order_total_price;
        ListView lv_order_detail_info;

    }

}
