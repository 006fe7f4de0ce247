/*
 * Lazily holds one instance that loads images with Glide, with overloads for a Context, an
 * Activity or a support Fragment. Each skips the load and logs instead when the context is null,
 * the activity destroyed or the fragment detached.
 */
package com.norsaza.client.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载图片的封装：Activity 已销毁、Fragment 已脱离时不再加载，
 * 避免 Glide 抛出 "You cannot start a load for a destroyed activity"
 */
public class GlideLoadUtils {

    private static final String TAG = "GlideLoadUtils";

    private GlideLoadUtils() {
    }

    /**
     * Class initialisation runs once under the JVM's own lock, so the instance is made on the
     * first getInstance call and concurrent first calls still share it.
     */
    private static class GlideLoadUtilsHolder {
        private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();
    }

    public static GlideLoadUtils getInstance() {
        return GlideLoadUtilsHolder.INSTANCE;
    }

    public void glideLoad(Context context, String url, ImageView imageView, int defaultImage) {
        if (context != null) {
            Glide.with(context).load(url).placeholder(defaultImage).error(defaultImage).into(imageView);
        } else {
            Log.i(TAG, "Picture loading failed, context is null");
        }
    }

    public void glideLoad(Activity activity, String url, ImageView imageView, int defaultImage) {
        // Needs a non-null activity; isDestroyed requires API 17.
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(url).placeholder(defaultImage).error(defaultImage).into(imageView);
        } else {
            Log.i(TAG, "Picture loading failed, activity is destroyed");
        }
    }

    public void glideLoad(Fragment fragment, String url, ImageView imageView, int defaultImage) {
        // getActivity is null before attach and after detach, the case this guards.
        if (fragment != null && fragment.getActivity() != null) {
            Glide.with(fragment).load(url).placeholder(defaultImage).error(defaultImage).into(imageView);
        } else {
            Log.i(TAG, "Picture loading failed, fragment is not attached");
        }
    }
}
