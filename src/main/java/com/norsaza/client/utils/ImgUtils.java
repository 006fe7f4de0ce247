/*
 * Writes a bitmap as a full-quality JPEG into a norsaza folder on external storage, then registers
 * it with the media store and asks the media scanner to index it.
 */
package com.norsaza.client.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtils {

    /**
     * 保存图片到 SD 卡的 norsaza 目录，并插入系统图库、通知媒体库扫描
     *
     * @return 图片是否写入成功
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "norsaza";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // If the folder can't be created, opening the file throws and the method returns
            // false.
            appDir.mkdirs();
        }
        // Naming by millisecond time gives each save its own file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            // 通知图库更新
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // The value is compress's result; the gallery steps before it don't change it.
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
