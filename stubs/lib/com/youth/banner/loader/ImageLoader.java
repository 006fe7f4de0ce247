// Stand-in for the Youth Banner library (com.youth.banner 1.4.x) ImageLoader, written from the app's
// calls (com.norsaza.client.utils.GlideImageLoader extends it).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads path (an entry of Banner.setImages) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view Banner creates for each page. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
