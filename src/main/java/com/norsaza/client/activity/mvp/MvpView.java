/*
 * Shared screen operations: a loading message on and off, toast text, errors reported by key with
 * arguments, and the Activity.
 */
package com.norsaza.client.activity.mvp;

import android.app.Activity;

/**
 * View的公共方法
 */

public interface MvpView {
    void showLoading(String msg);
    void hideLoading();
    void toast(String msg);
    void onError(int key, Object... args);
    Activity getActivity();
}
