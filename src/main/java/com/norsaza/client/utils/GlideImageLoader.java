/*
 * Loads banner images with Glide, showing the default product drawable while loading and when
 * loading fails. The path object goes to Glide unchanged.
 */
package com.norsaza.client.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norsaza.client.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图（Banner）用 Glide 加载图片
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.drawable.default_product).error(R.drawable.default_product).into(imageView);
    }
}
