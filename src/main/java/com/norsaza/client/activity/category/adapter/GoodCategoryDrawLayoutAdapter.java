/*
 * RecyclerView adapter that shows each string of the list in a good_list_drawlayout cell. Every
 * cell gets the same red-on-corners_category_prue styling whatever its position, and no click
 * handling is attached. A null list shows zero rows.
 */
package com.norsaza.client.activity.category.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsaza.client.R;

import java.util.List;

/**
 * 筛选侧栏里的分类名（分类商品列表只有当前分类一项，显示为选中）
 */
public class GoodCategoryDrawLayoutAdapter extends RecyclerView.Adapter<GoodCategoryDrawLayoutAdapter.ViewHolder> {

    private List<String> mData;
    protected Context context;

    public GoodCategoryDrawLayoutAdapter(List<String> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.good_list_drawlayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.category_take_tv.setText(mData.get(position));
        holder.category_take_tv.setTextColor(context.getResources().getColor(R.color.red));
        holder.category_take_tv.setBackground(context.getResources().getDrawable(R.drawable.corners_category_prue));
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be built before any data exists; a zero count means
        // onBindViewHolder is never called, so mData.get is not reached.
        return mData != null ? mData.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView category_take_tv;

        ViewHolder(View itemView) {
            super(itemView);
            // A layout without the category_take_tv id leaves this field null, and the first
            // setText in onBindViewHolder then throws NullPointerException.
            category_take_tv = (TextView) itemView.findViewById(R.id.category_take_tv);
        }
    }
}
