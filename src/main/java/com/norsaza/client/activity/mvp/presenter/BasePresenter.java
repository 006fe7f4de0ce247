/*
 * Default presenter that holds an MvpView set by the caller; init does nothing, and cancelAll
 * cancels requests through OkHttpClientManager.
 */
package com.norsaza.client.activity.mvp.presenter;

import com.norsaza.client.activity.OkHttpClientManager;
import com.norsaza.client.activity.mvp.MvpView;

public class BasePresenter implements IBasePresent {
    private MvpView mvpView;

    public void setMvpView(MvpView mvpView) {
        this.mvpView = mvpView;
    }

    /**
     * Returns null until setMvpView has been called.
     */
    public MvpView getMvpView() {
        return mvpView;
    }

    @Override
    public void init() {
    }

    @Override
    public void cancelAll() {
        OkHttpClientManager.getInstance().cancelAll();
    }

}
