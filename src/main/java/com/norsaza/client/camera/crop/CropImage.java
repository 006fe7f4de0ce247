/*
 * Reads the picture at source twice: first only its bounds, to pick a power-of-two sample size,
 * then its pixels. It takes the centered square of the decoded bitmap, shrinks it to MAX_SIZE if
 * it is larger, and rotates it by rotation. It writes the result as a quality-90 JPEG into a crop
 * folder under the app cache. The file's Uri is returned wrapped in the Parcelable ActivityResult.
 * Any failed read or write leaves the method by IOException.
 */
package com.norsaza.client.camera.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按图搜款的裁剪：把拍到或选中的图片转正，裁出中间的正方形，存成 jpg。
 * 结果放在 Intent 的 CROP_IMAGE_EXTRA_RESULT 里交给 SearchGoodActivity。
 */
public final class CropImage {

    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    /**
     * 上传图片的最长边
     */
    private static final int MAX_SIZE = 1080;

    private CropImage() {
    }

    public static ActivityResult crop(Context context, Uri source, int rotation) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(source);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        // The sample size doubles while the shortest side would still be at least MAX_SIZE after
        // the next halving. For example, 4000x3000 gives 3000/2 = 1500, so the sample becomes 2;
        // then 3000/4 = 750, so the loop stops.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        // New options turn inJustDecodeBounds off. The stream is opened again because the bounds
        // pass already read the first one.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(source);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IOException("图片读取失败: " + source);
        }

        // A 2000x1500 bitmap gives side 1500 and the rect 250,0 to 1750,1500, so equal amounts are
        // cut from the left and right.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Rect rect = new Rect((bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                (bitmap.getWidth() + side) / 2, (bitmap.getHeight() + side) / 2);
        Matrix matrix = new Matrix();
        // With side 1500 the scale is 0.72, giving a 1080x1080 result. Squares of 1080 or less
        // keep their size.
        if (side > MAX_SIZE) {
            float scale = (float) MAX_SIZE / side;
            matrix.postScale(scale, scale);
        }
        matrix.postRotate(rotation);
        // The crop region is square, so rotating it by any multiple of 90 keeps the output square.
        // Filtering smooths the downscale.
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, side, side, matrix, true);

        File dir = new File(context.getCacheDir(), "crop");
        dir.mkdirs();
        // The file name comes from the current time in milliseconds, so every crop gets its own
        // file in the cache.
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        fos.close();
        return new ActivityResult(Uri.fromFile(out));
    }

    /**
     * 裁剪结果
     */
    public static class ActivityResult implements Parcelable {

        private final Uri uri;

        public ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /**
         * Reads back the single Uri that writeToParcel wrote.
         */
        protected ActivityResult(Parcel in) {
            uri = in.readParcelable(Uri.class.getClassLoader());
        }

        /**
         * 裁剪后的图片
         */
        public Uri getUri() {
            return uri;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
