/*
 * Helpers that put a drawable resource into an ImageView and skip the work when the view or
 * context is null.
 */
package com.norsaza.client.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norsaza.client.utils.GlideRoundTransform;

public class ViewUtils {

    public static void setImageResource(ImageView iv, int res) {
        if (iv != null) {
            iv.setImageResource(res);
        }
    }

    /**
     * Loads the resource through Glide with no animation and no disk caching, rounding it with
     * GlideRoundTransform using dp. Any exception from the request is caught and dropped, and the
     * view is left unchanged.
     */
    public static void loadImage(Context context, ImageView iv, int res, int dp) {
        if (context == null || iv == null) {
            return;
        }
        try {
            Glide.with(context)
                    .load(res)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new GlideRoundTransform(context, dp))
                    .into(iv);
        } catch (Exception e) {
        }
    }
}
