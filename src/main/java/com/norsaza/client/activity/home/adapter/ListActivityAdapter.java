/*
 * Lists activities from a ListAvtivityData response, one row per data entry, each with a logo, a
 * name and a time label. getView recycles rows through a tag holder and fills them straight from
 * the response bean. changeSelected records a chosen position as a string and forces a redraw.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ListAvtivityData;
import com.norsaza.client.utils.TimeFormatUtil;

public class ListActivityAdapter extends BaseAdapter {

    private ListAvtivityData mListAvtivityData;
    ViewHolder holder;
    private Context context;

    public ListActivityAdapter(Context context, ListAvtivityData data) {
        this.context = context;
        mListAvtivityData = data;
    }

    @Override
    public int getCount() {
        // The response object itself must be non-null. Only its data list may be null, which
        // yields zero rows.
        return mListAvtivityData.getData() == null ? 0 : mListAvtivityData.getData().size();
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
     * Last position passed to changeSelected, kept as text. It is empty until the first call.
     */
    String mSelect = "";


    public void changeSelected(int positon) { //刷新方法
        //上一次选择的项
        mSelect = positon + "";
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.everyday_new, null);
            holder.tv_info = convertView
                    .findViewById(R.id.tv_info);
            holder.tv_price = (TextView) convertView
                    .findViewById(R.id.tv_price);

            holder.tv_update_time = convertView.findViewById(R.id.tv_update_time);

            holder.image = (ImageView) convertView
                    .findViewById(R.id.image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A description counts only when it is non-null and non-empty. In either branch the price
        // view ends up hidden.
        if (mListAvtivityData.getData().get(position).getMeetingDescribe() != null && !mListAvtivityData.getData().get(position).getMeetingDescribe().equals("")){
            holder.tv_price.setVisibility(View.GONE);
            holder.tv_price.setText(mListAvtivityData.getData().get(position).getMeetingDescribe());
        }else {
            holder.tv_price.setVisibility(View.GONE);
        }


        // The time label comes from TimeFormatUtil.getShortTime() at bind time, not from the row's
        // data.
        holder.tv_update_time.setText(TimeFormatUtil.getShortTime());

        holder.tv_info.setText(mListAvtivityData.getData().get(position).getActivityName());



        // The logo URL gets a banner-list style suffix. default_product shows while loading and on
        // failure.
        Glide.with(context)
                .load(mListAvtivityData.getData().get(position).getActivityLogo() + "?x-oss-process=style/showBanner_list")
                .error(R.drawable.default_product)
                .placeholder(R.drawable.default_product)
                .into(holder.image);


        return convertView;
    }

    static class ViewHolder {
        private ImageView image;
        private TextView tv_info;
        private TextView tv_price,tv_update_time;

    }
}
