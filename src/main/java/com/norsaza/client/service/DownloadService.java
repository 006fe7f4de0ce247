/*
 * Runs on the IntentService worker thread: it reads the "downloadUrl" and "title" extras, streams
 * the HTTP body into an .apk file in the app's external downloads directory, then starts the
 * system installer on it. An IOException shows a toast posted to the main thread, and the finally
 * block closes both streams and disconnects whatever happened.
 */
package com.norsaza.client.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.norsaza.client.activity.widgt.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（UpdateManager 传入 downloadUrl、title），下载完成后打开系统安装界面
 */
public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";

    private Handler mHandler;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String downloadUrl = intent.getStringExtra("downloadUrl");
        String title = intent.getStringExtra("title");
        // The name comes from the title extra, so a title of "2.1" gives norsaza_2.1.apk; an
        // existing file of that name is overwritten.
        File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "norsaza_" + title + ".apk");
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            // Both the connect and the read give up after 15 seconds, sending a stalled download
            // into the IOException branch.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            is = conn.getInputStream();
            fos = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            fos.close();
            is.close();
            Log.i(TAG, "downloaded " + downloadUrl + " to " + apkFile.getAbsolutePath());
            installApk(apkFile);
        } catch (IOException e) {
            e.printStackTrace();
            // onHandleIntent runs off the main thread, so the toast goes through the main-looper
            // handler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CustomToast.makeText(getApplicationContext(), "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 打开系统安装界面，7.0 及以上通过 FileProvider 提供安装包
     */
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
