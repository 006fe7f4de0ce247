/*
 * RecyclerView adapter over SonCategoryListBean items that styles each cell from its bean's
 * checked flag and forwards taps to a single OnItemClickListener. Selection state lives in the
 * beans, and the adapter never changes it: whoever handles the click must update checked on the
 * items and then call notifyDataSetChanged so onBindViewHolder restyles the visible cells.
 */
package com.norsaza.client.activity.category.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.category.bean.CategoryData;

import java.util.List;

/**
 * 筛选侧栏的二级分类，选中项标红（选中状态存在 bean 的 checked 上）
 */
public class GoodCategoryDrawLayoutForMarketAdapter extends RecyclerView.Adapter<GoodCategoryDrawLayoutForMarketAdapter.ViewHolder> {

    private List<CategoryData.DataBean.SonCategoryListBean> mData;
    protected Context context;
    private OnItemClickListener onItemClickListener;

    public GoodCategoryDrawLayoutForMarketAdapter(List<CategoryData.DataBean.SonCategoryListBean> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    /**
     * 只换数据，调用方自己 notifyDataSetChanged
     */
    public void setmData(List<CategoryData.DataBean.SonCategoryListBean> data, Context context) {
        // The context is replaced as well, so views inflated after this call use the new context's
        // inflater and resources.
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.good_list_drawlayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CategoryData.DataBean.SonCategoryListBean bean = mData.get(position);
        holder.category_take_tv.setText(bean.getCategoryName());
        // Both branches set the color and the background, because holders are recycled: a view
        // last styled red must be reset to gray when bound to an unchecked item.
        if (bean.isChecked()) {
            holder.category_take_tv.setTextColor(context.getResources().getColor(R.color.red));
            holder.category_take_tv.setBackground(context.getResources().getDrawable(R.drawable.corners_category_prue));
        } else {
            holder.category_take_tv.setTextColor(context.getResources().getColor(R.color.black_3333));
            holder.category_take_tv.setBackground(context.getResources().getDrawable(R.drawable.corners_category_gray));
        }
        // A fresh listener is attached on each bind and captures this bind's position. After
        // inserting, removing or reordering items, the adapter must be notified so that the
        // reported index matches mData again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tap is tracked before the listener check, so it is recorded even when no
                // listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null stops click
     * forwarding.
     */
    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView category_take_tv;

        ViewHolder(View itemView) {
            super(itemView);
            category_take_tv = (TextView) itemView.findViewById(R.id.category_take_tv);
        }
    }
}
