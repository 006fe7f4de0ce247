/*
 * Lists refunded order items in a ListView. Each row shows the item image, name, refund amount and
 * refund count, plus a nested list of the item's SKUs shown through CommitOrderThreeAdapter. Row
 * views are reused through a holder kept in each view's tag. Tapping a row opens
 * GoodDetailActivity with the item id passed as productId.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.norsaza.client.activity.bean.OrderBackData;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

public class CommitOrderTwoAdapter extends BaseAdapter {

    private Context context;
    private List<OrderBackData.DataBean.ItemsBean> mData;
    String mSelect = "";//选中项
    OnItemClickListener onItemClickListener;
    /**
     * Shared across getView calls; each call reassigns it before use, so it holds only the holder
     * of the row bound last.
     */
    ViewHolder holder;
    DoubleUtile util = new DoubleUtile();

    public CommitOrderTwoAdapter(Context context, List<OrderBackData.DataBean.ItemsBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean, so callers must index mData themselves.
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
        // Without a reusable view, a row is inflated and its views are looked up once, then stored
        // in the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_shop_name_two_tk, null);
            holder.tv_order_info = (TextView) convertView
                    .findViewById(R.id.tv_order_info);
            holder.tv_order_total_price = (TextView) convertView
                    .findViewById(R.id.tv_order_total_price);
            holder.tv_order_tk_js = (TextView) convertView
                    .findViewById(R.id.tv_order_tk_js);
            holder.tv_order_image = (ImageView) convertView.findViewById(R.id.tv_order_image);
            holder.lv_order_detail_info = (ListView) convertView.findViewById(R.id.lv_order_detail_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The default product image shows while loading and if the load fails.
        Glide.with(context)
                .load(mData.get(position).getPicUrl())
                .error(R.drawable.default_product)
                .placeholder(R.drawable.default_product)
                .into(holder.tv_order_image);

        holder.tv_order_info.setText(mData.get(position).getItemName());
        // The refund amount is formatted by getTwoDecimal and shown with a yen sign.
        holder.tv_order_total_price.setText("¥" + util.getTwoDecimal(mData.get(position).getRefundAmount()));
        // For example, a refund count of 2 displays as 退款2件.
        holder.tv_order_tk_js.setText("退款" + mData.get(position).getRefundNum() + "件");

        // A fresh nested adapter is made on each bind. AdapterUtility sizes the inner list after
        // the adapter is set and the list is shown.
        if(mData.get(position).getSkus() != null && mData.get(position).getSkus().size() > 0){
            CommitOrderThreeAdapter adapterThree = new CommitOrderThreeAdapter(context,mData.get(position).getSkus());
            holder.lv_order_detail_info.setAdapter(adapterThree);
            holder.lv_order_detail_info.setVisibility(View.VISIBLE);
            AdapterUtility.setListViewHeightBasedOnChildren(holder.lv_order_detail_info);
        } else {
            // The adapter is cleared so that a reused row does not keep the previous item's SKUs.
            holder.lv_order_detail_info.setAdapter(null);
            holder.lv_order_detail_info.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so a reused view opens the item it is showing now,
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                //跳转到商品详情
                Intent intent = new Intent(context,GoodDetailActivity.class);
                intent.putExtra("productId",mData.get(position).getItemId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder {
        TextView tv_order_info;

        TextView tv_order_total_price;

        TextView tv_order_tk_js;

        ImageView tv_order_image;

        ListView lv_order_detail_info;
    }

}
