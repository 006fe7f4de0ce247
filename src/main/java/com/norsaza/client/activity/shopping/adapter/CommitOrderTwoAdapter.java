/*
 * Builds one row per product inside a shop's order section. Each row shows the product image, its
 * name, the total amount rounded to two decimals, the quantity, and a nested list of goods from
 * CommitOrderThreeAdapter. Tapping the row opens the product's detail page. Recycled rows reuse a
 * ViewHolder taken from the view tag, and every bind resets all the content it shows.
 */
package com.norsaza.client.activity.shopping.adapter;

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
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ConfirmOrderData;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

public class CommitOrderTwoAdapter extends BaseAdapter {

    private Context context;
    ViewHolder holder;
    String mSelect = "";
    /**
     * 列表数据
     */
    private List<ConfirmOrderData.DataBean.ProductListBean> mData;
    OnItemClickListener onItemClickListener;
    /**
     * One formatter per adapter, used to render each total amount with two decimals.
     */
    DoubleUtile util = new DoubleUtile();

    public CommitOrderTwoAdapter(Context context, List<ConfirmOrderData.DataBean.ProductListBean> data) {
        this.context = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null product list yields zero rows.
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

    /**
     * 用于外部调用当前选中的position
     */
    public void changeSelected(int positon) {
        // Stores the position as text, for example "2", then rebinds all visible rows.
        mSelect = positon + "";
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Views are looked up only when a row is first inflated. After that they come from the
        // tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_name_two, null);
            holder.tv_order_info = convertView.findViewById(R.id.tv_order_info);
            holder.tv_order_total_price = convertView.findViewById(R.id.tv_order_total_price);
            holder.tv_order_total_count = convertView.findViewById(R.id.tv_order_total_count);
            holder.tv_order_image = convertView.findViewById(R.id.tv_order_image);
            holder.lv_order_detail_info = convertView.findViewById(R.id.lv_order_detail_info);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide shows default_product while the image loads and also when the load fails. Loading
        // into a recycled ImageView replaces that view's earlier request.
        Glide.with(context)
                .load(mData.get(position).getPicUrl())
                .error(R.drawable.default_product)
                .placeholder(R.drawable.default_product)
                .into(holder.tv_order_image);
        holder.tv_order_info.setText(mData.get(position).getProductName());
        // The formatted value is joined with "" to pass a String to setText.
        holder.tv_order_total_price.setText(util.getTwoDecimal(mData.get(position).getTotalAmount()) + "");
        // A quantity of 3 reads "(3件)".
        holder.tv_order_total_count.setText("(" + mData.get(position).getQuantity() + "件)");


        // With no goods, the inner list is emptied and hidden.
        if (mData.get(position).getGoodsList() != null && mData.get(position).getGoodsList().size() > 0) {
            // Set explicitly because a recycled row may have been hidden by the branch below.
            holder.lv_order_detail_info.setVisibility(View.VISIBLE);
            CommitOrderThreeAdapter adapter1 = new CommitOrderThreeAdapter(context, mData.get(position).getGoodsList());
            holder.lv_order_detail_info.setAdapter(adapter1);
            // Called after setAdapter, so the height comes from this product's goods.
            AdapterUtility.setListViewHeightBasedOnChildren(holder.lv_order_detail_info);
        } else {
            holder.lv_order_detail_info.setAdapter(null);
            holder.lv_order_detail_info.setVisibility(View.GONE);
        }

        // A new listener on each bind, so a tap opens GoodDetailActivity with the productId of the
        // row at that moment.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("productId", mData.get(position).getProductId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tv_order_info;
        TextView tv_order_total_price;
        TextView tv_order_total_count;
        ImageView tv_order_image;
        ListView lv_order_detail_info;

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        // Stores the listener in the field.
        this.onItemClickListener = onItemClickListener;
    }


}
