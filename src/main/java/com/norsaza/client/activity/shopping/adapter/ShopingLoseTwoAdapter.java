/*
 * Builds one row per invalid cart item. Each row shows the item's image and product name and a
 * nested list of goods from ShopingLoseThreeAdapter. Tapping the row opens the product detail
 * page. Tapping tv_like opens GoodLoseLikeActivity with the whole item bean. Rows are recycled
 * through a ViewHolder kept in the view tag, and each bind rebinds the image, the name, the nested
 * list and both click listeners.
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
import com.norsaza.client.activity.bean.ShoppingData;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.home.goodlist.GoodLoseLikeActivity;
import com.norsaza.client.utils.AdapterUtility;

import java.io.Serializable;
import java.util.List;

public class ShopingLoseTwoAdapter extends BaseAdapter {

    private Context context;
    ViewHolder holder;
    String mSelect = "";
    /**
     * 列表数据
     */
    private List<ShoppingData.DataBean.InvalidListBean.CartItemListBean> mData;
    OnItemClickListener onItemClickListener;

    public ShopingLoseTwoAdapter(Context context, List<ShoppingData.DataBean.InvalidListBean.CartItemListBean> data) {
        this.context = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null item list yields zero rows.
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
        // For example, position 4 becomes "4", and every visible row is then rebound.
        mSelect = positon + "";
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // First inflation looks up the child views once. A recycled view returns its holder from
        // the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopingcart_lose_two, null);
            holder.tv_position = convertView.findViewById(R.id.tv_position);
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            holder.lv_shop_three = convertView.findViewById(R.id.lv_shop_three);
            holder.tv_state = convertView.findViewById(R.id.tv_state);
            holder.tv_like = convertView.findViewById(R.id.tv_like);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // default_product stays in place while the image loads, and again if the load fails.
        Glide.with(context)
                .load(mData.get(position).getPicUrl())
                .error(R.drawable.default_product)
                .placeholder(R.drawable.default_product)
                .into(holder.iv_img);
        holder.tv_position.setText(mData.get(position).getProductName());


        // With no goods, the inner list's adapter is cleared.
        if (mData.get(position).getGoodsList() != null && mData.get(position).getGoodsList().size() > 0) {
            // A fresh nested adapter per bind, sized from its children once it is set.
            ShopingLoseThreeAdapter adapter = new ShopingLoseThreeAdapter(context, mData.get(position).getGoodsList());
            holder.lv_shop_three.setAdapter(adapter);
            AdapterUtility.setListViewHeightBasedOnChildren(holder.lv_shop_three);

        } else {
            // Without this, a recycled row would keep the goods of the item it showed before.
            holder.lv_shop_three.setAdapter(null);
        }

        // The listener is rebuilt on each bind so the captured position matches this row's item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("productId", mData.get(position).getProductId());
                context.startActivity(intent);
            }
        });
        holder.tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodLoseLikeActivity.class);
                // The cast runs when tv_like is tapped. If the bean does not implement
                // Serializable, it throws ClassCastException at that point rather than at bind
                // time.
                intent.putExtra("goodListSearchItemData", (Serializable) mData.get(position));
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    static class ViewHolder {
        TextView tv_position;
        ImageView iv_img;
        TextView tv_state, tv_like;
        ListView lv_shop_three;

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        // Stores the listener in the field.
        this.onItemClickListener = onItemClickListener;
    }


}
