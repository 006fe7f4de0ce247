/*
 * Lets subclass screens drop the window title bar and set a layout in one call.
 */
package com.norsaza.client.web;

import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * 微信回调页等的基类
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 不带标题栏地设置页面布局
     */
    public void setContentWithOutTitle(int layoutResID) {
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
    }
}
