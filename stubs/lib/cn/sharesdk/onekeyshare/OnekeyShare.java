// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), written from the app's calls
// (GoodDetailActivity.4): it hands the share to the WeChat OpenSDK (SendMessageToWX through
// NorsaZaApplication.iwxapi) for the platform set with setPlatform.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norsaza.client.NorsaZaApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private static final String TAG = "OnekeyShare";
    private static final int THUMB_SIZE = 150;

    private String title;
    private String text;
    private String[] imageArray;
    private String platform;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Image URLs (http/https) or local file paths. */
    public void setImageArray(String[] imageArray) {
        this.imageArray = imageArray;
    }

    /** Wechat.NAME (a chat) or WechatMoments.NAME (Moments). */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Sends the share to WeChat. With images, the first one is shared as an image message (a
     * WeChat message carries one image); it is fetched off the main thread first. Without images
     * the text is shared.
     */
    public void show(Context context) {
        final int scene = WechatMoments.NAME.equals(platform)
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        final String image = imageArray != null && imageArray.length > 0 ? imageArray[0] : null;
        if (image == null) {
            WXTextObject textObject = new WXTextObject(text);
            WXMediaMessage msg = new WXMediaMessage(textObject);
            msg.title = title;
            msg.description = text;
            send(msg, "text", scene);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadImage(image);
                if (bitmap == null) {
                    Log.e(TAG, "share image could not be loaded: " + image);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
                        msg.title = title;
                        msg.description = text;
                        msg.setThumbImage(thumbOf(bitmap));
                        send(msg, "img", scene);
                    }
                });
            }
        }).start();
    }

    private void send(WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        NorsaZaApplication.iwxapi.sendReq(req);
    }

    private static Bitmap loadImage(String image) {
        if (image.startsWith("http://") || image.startsWith("https://")) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(image).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                InputStream in = conn.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "download failed: " + image, e);
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return BitmapFactory.decodeFile(image);
    }

    // WeChat limits the thumbnail's size, so it is scaled down to at most THUMB_SIZE px a side
    private static Bitmap thumbOf(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(w, h));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
    }
}
