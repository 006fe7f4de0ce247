/*
 * Feeds image URLs to a list-style widget, one zoomable image per row. Each image loads through
 * Glide with an image-processing style appended to its URL. Rows are recycled through a tag
 * holder, and an item listener can be registered with setOnClickListener.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.norsaza.client.R;
import com.norsaza.client.activity.widgt.ZoomImageView;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {

    private List<String> mSearchItemData;
    /**
     * Shared holder field, reassigned on every getView call. It points at the row currently being
     * built.
     */
    ViewHolder holder;
    private Context context;

    private OnItemListener mListener;

    public HorizontalListViewAdapter(Context context, List<String> data) {
        this.context = context;
        mSearchItemData = data;
    }

    @Override
    public int getCount() {
        // Any exception while sizing the list is swallowed, and the adapter then reports zero
        // rows.
        int count = 0;
        try {
            if (mSearchItemData != null) {
                count = mSearchItemData.size();
            }
        } catch (Exception err) {

        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as the item, not the URL.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the inflater does not apply layout params from the row
            // XML's root.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.gooddetail_xh_item, null);

            holder.iv_iamge = convertView
                    .findViewById(R.id.iv_iamge);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mSearchItemData != null){
            if (mSearchItemData.size() > 0){

                // The query string asks the image host for the enlarged product style. A failed
                // load shows default_product.
                Glide.with(context).
                        load(mSearchItemData.get(position)+ "?x-oss-process=style/productPic_enlarge")
                        .error(R.drawable.default_product)
                        .into(holder.iv_iamge);
            }
        }


        return convertView;
    }

    static class ViewHolder {
        private ZoomImageView iv_iamge;

    }
    public interface OnItemListener {

        public void setOnClickListener(int control, Double totalNumber, int position);
    }

    public void setOnClickListener(OnItemListener mListener) {

        this.mListener = mListener;
    }
}
