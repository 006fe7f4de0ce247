/*
 * Fills a grid with child categories: each cell shows the category name and a logo fetched by
 * Glide from the item's logo URL. Cell views are inflated only when no recycled view is offered,
 * and their name and image views are cached in a MyView tag for reuse.
 */
package com.norsaza.client.activity.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsaza.client.R;
import com.norsaza.client.activity.category.bean.CategoryData;

import java.lang.ref.WeakReference;
import java.util.List;

public class SecondCategoryAdapter extends BaseAdapter {

    private List<CategoryData.DataBean.SonCategoryListBean> list;
    private LayoutInflater mInflater;
    private Context context;

    public SecondCategoryAdapter(Context context, List<CategoryData.DataBean.SonCategoryListBean> childCategory) {
        mInflater = LayoutInflater.from(context);
        list = childCategory;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 cells instead of failing on size().
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MyView myView;
        if (convertView == null) {
            myView = new MyView();
            convertView = mInflater.inflate(R.layout.second_category_gridview_item, null);
            myView.icon = (ImageView) convertView.findViewById(R.id.iv_pic);
            myView.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(myView);
        } else {
            myView = (MyView) convertView.getTag();
        }

        // A null entry skips all binding, so a reused cell then keeps the previous item's name and
        // logo.
        if (list.get(i) != null) {
            myView.name.setText(list.get(i).getCategoryName());
            WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(myView.icon);
            ImageView logoImg = imageViewWeakReference.get();
            if (logoImg != null) {
                // Glide ties the request to the context's lifecycle and shows default_product
                // while loading and after a failed load, so a cell is not left blank during
                // either.
                Glide.with(context)
                        .load(list.get(i).getLogoUrl())
                        .error(R.drawable.default_product)
                        .placeholder(R.drawable.default_product)
                        .into(logoImg);
            }
        }

        return convertView;

    }

    private class MyView {

        private TextView name;
        private ImageView icon;
    }

}
