/*
 * Presenter contract of two calls, init and cancelAll, implemented by BasePresenter.
 */
package com.norsaza.client.activity.mvp.presenter;

public interface IBasePresent {
    void init();
    void cancelAll();
}
