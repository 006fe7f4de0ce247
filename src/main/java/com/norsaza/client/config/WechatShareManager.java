/*
 * Builds a WeChat web-page share request from a URL, title, description and optional thumbnail,
 * and sends it through the application's shared iwxapi. The public methods differ only in the
 * scene they pass to shareWebPage: a friend chat or Moments. A thumbnail is scaled to a fixed
 * square and JPEG-encoded before it is attached; without one the message carries no thumbnail
 * data. The class keeps no per-share state, so one lazily created instance serves every caller.
 */
package com.norsaza.client.config;

import android.content.Context;
import android.graphics.Bitmap;

import com.norsaza.client.NorsaZaApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享：把网页链接发给微信好友或朋友圈，通过 NorsaZaApplication.iwxapi 发出请求。
 */
public class WechatShareManager {

    // 缩略图边长（微信限制缩略图数据不超过 32KB）
    private static final int THUMB_SIZE = 150;

    private static WechatShareManager mInstance;

    private WechatShareManager() {
    }

    /**
     * @param context 调用处的页面；请求经由应用里已注册的 iwxapi 发出
     */
    public static WechatShareManager getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (WechatShareManager.class) {
                if (mInstance == null) {
                    mInstance = new WechatShareManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 分享网页给微信好友
     */
    public void shareByWebchat(String url, String title, String description) {
        shareByWebchat(url, title, description, null);
    }

    /**
     * 分享网页给微信好友，thumb 为缩略图（可为 null）
     */
    public void shareByWebchat(String url, String title, String description, Bitmap thumb) {
        shareWebPage(url, title, description, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享网页到朋友圈，thumb 为缩略图（可为 null）
     */
    public void shareByWebchatMoment(String url, String title, String description, Bitmap thumb) {
        shareWebPage(url, title, description, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void shareWebPage(String url, String title, String description, Bitmap thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            // The fixed 150x150 size ignores aspect ratio, so a 300x200 bitmap comes out square
            // and stretched.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = bmpToByteArray(thumbBmp);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tagged with the send time in milliseconds, so requests made in different milliseconds
        // carry different transaction ids.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        NorsaZaApplication.iwxapi.sendReq(req);
    }

    private byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        return output.toByteArray();
    }
}
