/*
 * Camera screen for a picture search. The camera opens on resume only when the permission is held,
 * and it is released on pause. A shot is written to a cache file and a gallery pick is used as it
 * is; both go through toSearch, which crops the image, opens SearchGoodActivity and finishes this
 * screen. A permission denial closes the screen.
 */
package com.norsaza.client.activity.search;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.AndPermission;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.R;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.camera.crop.CropImage;
import com.norsaza.client.camera.widget.CameraContainer;

import sylavo.BasePermissionActivity;
import sylavo.appTools.ListenerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 按图搜款：拍照或从相册选图，裁剪后到 SearchGoodActivity 搜索相似商品
 */
public class TakePhotoActivity extends BasePermissionActivity implements CameraContainer.TakePictureListener {

    /**
     * These request codes are checked in the permission callbacks (105) and in onActivityResult
     * (1), so the two must stay distinct.
     */
    private static final int REQUEST_CAMERA = 105;
    private static final int REQUEST_PICK = 1;

    @BindView(R.id.camera_iv_back)
    ImageView camera_iv_back;
    @BindView(R.id.camera_container)
    CameraContainer cameraContainer;
    @BindView(R.id.camera_tv_light)
    TextView flash;
    @BindView(R.id.rl_camera_picture)
    RelativeLayout picture;
    @BindView(R.id.rl_camera_switch)
    RelativeLayout mSwitch;
    @BindView(R.id.camera_iv_take)
    ImageView mTakePictureBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_photo_activity);
        NorsaZaApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        ListenerHelper.bindOnCLickListener(this, camera_iv_back, flash, picture, mSwitch, mTakePictureBtn);
        getCameraPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check keeps the camera closed until the permission is granted. If the grant arrives
        // after this resume, permissionSuccessDo opens the camera instead.
        if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {
            cameraContainer.openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on every pause pairs with the open in onResume, so the camera is held only
        // while this screen is in front.
        cameraContainer.releaseCamera();
    }

    @Override
    protected void permissionSuccessDo(int requestCode) {
        if (requestCode == REQUEST_CAMERA) {
            cameraContainer.openCamera();
        }
    }

    @Override
    protected void permissionFailDo(int requestCode) {
        if (requestCode == REQUEST_CAMERA) {
            // A denied camera request closes the screen, because nothing else here works without
            // the camera.
            CustomToast.makeText(this, "没有相机权限，无法拍照", 0).show();
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.camera_iv_back:
                finish();
                break;
            case R.id.camera_tv_light:
                // The flash label's selected state follows the value switchFlash returns.
                flash.setSelected(cameraContainer.switchFlash());
                break;
            case R.id.rl_camera_picture:
                // 从相册选图
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
                break;
            case R.id.rl_camera_switch:
                cameraContainer.switchCamera();
                break;
            case R.id.camera_iv_take:
                // Passing this as the listener routes the captured bytes to onTakePicture.
                cameraContainer.takePicture(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTakePicture(byte[] data, int rotation) {
        try {
            // Every shot goes to the same camera/photo.jpg in the cache directory and overwrites
            // the previous one. The return value of mkdirs is ignored; if the folder cannot be
            // made, opening the stream throws and the catch below shows a toast.
            File dir = new File(getCacheDir(), "camera");
            dir.mkdirs();
            File file = new File(dir, "photo.jpg");
            FileOutputStream fos = new FileOutputStream(file);
            // The finally block closes the stream even when the write fails.
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
            // The camera's rotation goes on to the cropper so the image is turned the right way.
            toSearch(Uri.fromFile(file), rotation);
        } catch (IOException e) {
            e.printStackTrace();
            CustomToast.makeText(this, "图片保存失败", 0).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data does nothing, so the user stays on the camera.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Gallery images are passed with rotation 0.
            toSearch(data.getData(), 0);
        }
    }

    /**
     * 裁剪后打开搜索结果
     */
    private void toSearch(Uri source, int rotation) {
        try {
            // A crop failure throws IOException; the screen then stays open and shows a toast.
            CropImage.ActivityResult result = CropImage.crop(this, source, rotation);
            Intent intent = new Intent(this, SearchGoodActivity.class);
            intent.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
            startActivity(intent);
            // Finishing after the start means Back from the results skips this camera screen.
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            CustomToast.makeText(this, "图片读取失败", 0).show();
        }
    }
}
