/*
 * Feeds a list view with one row per top-level category, each showing the category name and a tag
 * icon. One selected index, given to the constructor and replaceable through setPosition, picks
 * the single row drawn highlighted; all other rows get the grey style. setPosition only stores the
 * index, so rows already on screen keep their old look until the list redraws them.
 */
package com.norsaza.client.activity.category.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.category.bean.CategoryData;

import java.util.List;

public class CategoryLeftAdapter extends BaseAdapter {

    private Context context;
    private List<CategoryData.DataBean> category;

    /**
     * Index of the highlighted row; a value outside 0..size-1 leaves every row unhighlighted.
     */
    private int mPosition;

    public void setPosition(int position) {
        mPosition = position;
    }

    public CategoryLeftAdapter(Context context, List<CategoryData.DataBean> category, int position) {

        this.context = context;
        this.category = category;
        this.mPosition = position;

    }


    @Override
    public int getCount() {
        // Both branches yield size(), so an empty list gives 0 rows; category itself must not be
        // null here.
        return category.size() == 0 ? 0 : category.size();
    }

    @Override
    public Object getItem(int position) {
        return category.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder as tag, so inflation and view lookups
        // happen once per row view, not once per bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_category_left, null);
            viewHolder = new ViewHolder();
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.tv_category_first);
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.iv_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTextView.setText(category.get(position).getCategoryName());
        // Each branch sets icon visibility and both colours because a recycled view still shows
        // its previous row's state; e.g. with mPosition 2, a view reused from row 2 for row 5 must
        // drop its icon and red text.
        if (mPosition == position) {
            viewHolder.mImageView.setVisibility(View.VISIBLE);
            viewHolder.mTextView.setBackgroundColor(Color.WHITE);
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            viewHolder.mImageView.setVisibility(View.GONE);
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.color_555555));
            viewHolder.mTextView.setBackgroundColor(Color.parseColor("#F8F8F8"));
        }
        return convertView;
    }

    private final class ViewHolder {
        TextView mTextView;
        ImageView mImageView;
    }

}
