/*
 * Owns one android.hardware.Camera and a full-size SurfaceView that shows its preview. Preview
 * starts once the camera is open and the surface exists, whichever happens second: openCamera
 * checks surfaceReady, and surfaceCreated checks camera. cameraId and flashOn outlive
 * releaseCamera, so a reopened or switched camera keeps the same id and flash state.
 * surfaceDestroyed only stops the preview; closing the camera is left to releaseCamera.
 */
package com.norsaza.client.camera.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.List;

/**
 * 拍照取景框：内含 SurfaceView 预览，管理相机的打开、释放、切换前后摄像头、闪光灯和拍照。
 */
public class CameraContainer extends RelativeLayout implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * Index passed to Camera.open and Camera.getCameraInfo, in the range 0 to getNumberOfCameras()
     * - 1.
     */
    private int cameraId = 0;
    private boolean surfaceReady = false;
    private boolean flashOn = false;

    public interface TakePictureListener {
        /**
         * @param data     jpeg 数据
         * @param rotation 图片需顺时针旋转的角度
         */
        void onTakePicture(byte[] data, int rotation);
    }

    public CameraContainer(Context context) {
        this(context, null);
    }

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * 打开相机（需已有相机权限）
     */
    public void openCamera() {
        // Returns early when a camera is already open, so repeated calls never open a second one.
        if (camera != null) {
            return;
        }
        camera = Camera.open(cameraId);
        camera.setDisplayOrientation(getCameraOrientation());
        applyFlash();
        if (surfaceReady) {
            startPreview(surfaceView.getHolder());
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 前后摄像头切换，只有一个摄像头时不切换
     */
    public void switchCamera() {
        int count = Camera.getNumberOfCameras();
        if (count < 2) {
            return;
        }
        releaseCamera();
        // Cycles through all cameras: with two, 0 → 1 → 0; with three, 0 → 1 → 2 → 0.
        cameraId = (cameraId + 1) % count;
        openCamera();
    }

    /**
     * 开关闪光灯（常亮），返回切换后的状态
     */
    public boolean switchFlash() {
        // The flag flips even when no camera is open or torch is unsupported; openCamera applies
        // it later through applyFlash.
        flashOn = !flashOn;
        applyFlash();
        return flashOn;
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // Devices without a flash may report null or leave out the mode. Parameters are then left
        // as they are.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public void takePicture(final TakePictureListener listener) {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                // The rotation handed to the listener is the sensor's own orientation for
                // cameraId, not the value getCameraOrientation gives the display.
                Camera.getCameraInfo(cameraId, info);
                listener.onTakePicture(data, info.orientation);
                // 拍照后预览会停止，重新开始
                if (camera != null && surfaceReady) {
                    camera.startPreview();
                }
            }
        });
    }

    /**
     * 竖屏下相机画面需要旋转的角度
     */
    private int getCameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's preview is mirrored, so its angle is taken the other way round.
            // For example, an orientation of 270 gives (360 - 270) % 360 = 90, and 0 gives 360 %
            // 360 = 0.
            return (360 - info.orientation % 360) % 360;
        }
        return info.orientation;
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // If setPreviewDisplay throws, the exception is only printed; the camera stays open
            // without a preview.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Records the surface so that a later openCamera starts the preview right away.
        surfaceReady = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Stops the preview only; the camera stays open until releaseCamera.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
