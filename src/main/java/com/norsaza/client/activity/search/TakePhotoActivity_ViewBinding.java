/*
 * Connects TakePhotoActivity's six camera-screen view fields to views found by id inside a given
 * source view, and clears them again on unbind. The constructor must run before those fields are
 * used, and unbind can succeed only once.
 */
package com.norsaza.client.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;
import com.norsaza.client.camera.widget.CameraContainer;

public class TakePhotoActivity_ViewBinding<T extends TakePhotoActivity> implements Unbinder {
    /**
     * This is null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public TakePhotoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing from source or the view is not of the named
        // type. Several field names differ from their ids, for example flash is bound to
        // camera_tv_light.
        target.camera_iv_back = Utils.findRequiredViewAsType(source, R.id.camera_iv_back, "field 'camera_iv_back'", ImageView.class);
        target.cameraContainer = Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'cameraContainer'", CameraContainer.class);
        target.flash = Utils.findRequiredViewAsType(source, R.id.camera_tv_light, "field 'flash'", TextView.class);
        target.picture = Utils.findRequiredViewAsType(source, R.id.rl_camera_picture, "field 'picture'", RelativeLayout.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.rl_camera_switch, "field 'mSwitch'", RelativeLayout.class);
        target.mTakePictureBtn = Utils.findRequiredViewAsType(source, R.id.camera_iv_take, "field 'mTakePictureBtn'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.camera_iv_back = null;
        target.cameraContainer = null;
        target.flash = null;
        target.picture = null;
        target.mSwitch = null;
        target.mTakePictureBtn = null;

        // Dropping the reference keeps this binding from holding the activity once its views are
        // released.
        this.target = null;
    }
}
