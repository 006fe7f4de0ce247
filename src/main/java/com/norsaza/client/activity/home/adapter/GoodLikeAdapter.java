/*
 * Binds one page of similar goods into a RecyclerView of good_like_item cards, each with a
 * Glide-loaded picture, the item name and the minimum price after ¥. A tap is first reported to
 * the analytics helper and then passed, by adapter position, to one optional OnItemClickListener
 * that the host registers through setOnItemsClickListener.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.bean.GoodLikeData;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

/**
 * 相似商品列表（两列）
 */
public class GoodLikeAdapter extends RecyclerView.Adapter<GoodLikeAdapter.ViewHolder> {

    /**
     * Typed with a wildcard so a list of any ListBean subtype can be passed in; the adapter only
     * reads from it.
     */
    private List<? extends GoodLikeData.DataBean.ListBean> mData;
    protected Context context;
    DoubleUtile util = new DoubleUtile();
    private OnItemClickListener onItemClickListener;

    public GoodLikeAdapter(List<? extends GoodLikeData.DataBean.ListBean> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_like_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GoodLikeData.DataBean.ListBean bean = mData.get(position);
        // A fixed processing-style query is appended to the picture URL, and the default product
        // drawable shows while loading and when the load fails.
        Glide.with(context).load(bean.getPicUrl() + "?x-oss-process=style/productPic_list_hd")
                .error(R.drawable.default_product).placeholder(R.drawable.default_product).into(holder.iv_image);
        holder.tv_goods_name.setText(bean.getItemName());
        // The price text is ¥ followed by whatever DoubleUtile.getTwoDecimal returns for the
        // minimum price.
        holder.tv_goods_price.setText("¥" + util.getTwoDecimal(bean.getMinPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // With no listener set, the tap is tracked but otherwise ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mData != null ? mData.size() : 0;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_goods_name;
        TextView tv_goods_price;

        ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
        }
    }
}
