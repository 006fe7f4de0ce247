/*
 * Fills a list with one row per product attribute. Each row inflates gooddetail_xh_list_item and
 * gets the attribute's name and value text in its two TextViews. The constructor keeps the
 * caller's list reference, so the row count follows that list's current size. A ViewHolder stored
 * in each row's tag lets recycled rows skip the findViewById lookups.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.GoodDetailData;

import java.util.List;

/**
 * Attribute rows of the detail's "参数" sheet: attribute name on the left, its value text on the right.
 */
public class GoodDetailListXHAdapter extends BaseAdapter {
    private Context context;
    private List<GoodDetailData.DataBean.ProductAttributeValueListBean> mData;

    public GoodDetailListXHAdapter(Context context, List<GoodDetailData.DataBean.ProductAttributeValueListBean> data) {
        this.context = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be built before any data arrives.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it, look up both TextViews once and keep
        // them in the tag. Otherwise reuse the holder already stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gooddetail_xh_list_item, parent, false);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_value = convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodDetailData.DataBean.ProductAttributeValueListBean bean = mData.get(position);
        holder.tv_name.setText(bean.getProductAttributeName());
        holder.tv_value.setText(bean.getProductAttributeValueText());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_value;
    }
}
