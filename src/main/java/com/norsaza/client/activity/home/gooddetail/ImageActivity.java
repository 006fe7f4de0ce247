/*
 * Shows one image, whose URL comes from the Intent extra "url", full screen in a zoomable view,
 * and lets the user save it to the gallery. Glide loads the URL with an enlarge style suffix
 * appended and falls back to a default product drawable. Tapping the image closes the screen. The
 * save button checks storage permissions through EasyPermissions before calling saveImage, which
 * downloads the plain URL on a worker thread. Permission results come back through
 * onRequestPermissionsResult and then onPermissionsGranted or onPermissionsDenied, and a return
 * from the settings screen retries the save in onActivityResult.
 */
package com.norsaza.client.activity.home.gooddetail;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.widgt.ZoomImageView;
import com.norsaza.client.utils.ImgUtils;

import sylavo.BaseHttpActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ImageActivity extends BaseHttpActivity implements EasyPermissions.PermissionCallbacks{
    private ZoomImageView iv;
    private ImageButton btn_save;
    /**
     * Replaced in onCreate by the Intent extra, and used by every save path (button, granted
     * callback, settings return).
     */
    private String url = "";
    /**
     * Passed to requestPermissions; the callbacks below do not check it.
     */
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageview_activity);
        iv = (ZoomImageView) findViewById(R.id.iv_iamge);
        btn_save = (ImageButton) findViewById(R.id.btn_save);
        url = getIntent().getStringExtra("url");
        if (!url.equals("")){
        }
        Glide.with(this).load(url + "?x-oss-process=style/productPic_enlarge").listener(new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                Log.d("ImageActivity", "onException: "+e.toString()+"  model:"+model+" isFirstResource: "+isFirstResource);
                iv.setImageResource(R.drawable.default_product);
                // Returning false lets Glide carry on with its own failure handling, so the error
                // drawable set below is applied as well.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                Log.e("ImageActivity", "model:"+model+" isFirstResource: "+isFirstResource);

                // False here means Glide puts the loaded resource into iv as usual.
                return false;
            }
        }).error(R.drawable.default_product).into(iv);
        Log.e("ImageActivity", url + "?x-oss-process=style/productPic_enlarge");

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                requestPermission();
            }
        });


    }

    private void requestPermission(){
        // Below API 23, permissions are granted at install time, so the save runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(getApplicationContext(), mPermissionList)) {
                saveImage(url);
            } else {
                // Shows the rationale text and the system prompt; the answer arrives in
                // onRequestPermissionsResult.
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限",
                        REQUEST_CODE_SAVE_IMG, mPermissionList);
            }
        } else {
            saveImage(url);
        }
    }
    private void saveImage(final String url){



        System.out.println(" 6666 ");
        final String urls = url;
        System.out.println(urls + " url ");
        System.out.println(" 8888 ");
        // The download and decode run off the main thread, because network access on the main
        // thread is not allowed on Android.
        new Thread(new Runnable() {
            Bitmap bitmap = null;
            @Override
            public void run() {
                try {
                    // A malformed URL is caught by the outer catch and an I/O failure by the inner
                    // one; in both cases only a stack trace is printed and no toast appears.
                    URL fileUrl = new URL(urls);
                    try {
                        InputStream is = fileUrl.openConnection().getInputStream();
                        BufferedInputStream bis = new BufferedInputStream(is);
                        // BitmapFactory.decodeStream returns null when the bytes cannot be
                        // decoded.
                        bitmap = BitmapFactory.decodeStream(bis);
                        boolean isSaveSuccess = ImgUtils.saveImageToGallery(getApplicationContext(), bitmap);
                        if (isSaveSuccess){
                            // The Toast is shown on the main thread, so this worker thread ends
                            // once the image is saved.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "保存图片成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Toasts are posted back to the UI thread because this code runs on
                            // the worker thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
//    从网络地址读取图片
    private Bitmap decodeUriAsBitmapFromNet(String url) {
        // Opens an HttpURLConnection to the URL, decodes the response body into a Bitmap and
        // closes the stream, returning null when an IOException is caught.
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        saveImage(url);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial does nothing, and
        // the next button tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings dialog starts the settings screen with this request code, so returning from
        // it retries the save whatever resultCode holds.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            saveImage(url);
        }
    }
}
