/*
 * Shows parcel tracking steps in a list, one row per step with its description and time. The first
 * row's description is red and every other row's uses the T3 color. Views are recycled through
 * convertView and a tagged holder, and the color is set on every bind. Because of that, a recycled
 * view that once showed the first row does not keep its red when it reappears lower down.
 */
package com.norsaza.client.activity.person.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.person.customer.bean.LogisticslDetail;

import java.util.List;

/**
 * 物流轨迹：每行一条时间和描述，最新一条（第一行）标红
 */
public class LogisticsDetailAdapter extends BaseAdapter {

    private Context context;
    private List<LogisticslDetail.DataBean> mData;
    /**
     * Reassigned on each getView call to the holder of the row currently being bound.
     */
    ViewHolder holder;

    public LogisticsDetailAdapter(Context context, List<LogisticslDetail.DataBean> list) {
        this.context = context;
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate and cache the lookups only for a new row; a reused row returns its holder
        // through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.logistics_detail_item, null);
            holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_context.setText(mData.get(position).getContext());
        holder.tv_time.setText(mData.get(position).getTime());
        // Both branches set a color so that a recycled view is always reset: position 0 gets red,
        // and position 3, for example, gets T3. Only the description changes color; the time view
        // keeps its layout color.
        int color = context.getResources().getColor(position == 0 ? R.color.red : R.color.T3);
        holder.tv_context.setTextColor(color);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_context;
        TextView tv_time;
    }
}
