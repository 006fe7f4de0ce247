/*
 * Callbacks through which the WeChat login presenter hands its outcomes back to the screen: user
 * found, no user, failure, and the registration-form config result.
 */
package com.norsaza.client.wxapi;

import com.norsaza.client.activity.bean.SelectRegisterFormConfigMallData;
import com.norsaza.client.activity.bean.WxLoginData;

import com.norsaza.client.activity.mvp.MvpView;

public interface ILoginWXlView extends MvpView{
    public void wxLoginSuccess(WxLoginData loginData);
    public void wxLoginFailNoUser(WxLoginData loginData);
    public void wxLoginFail(WxLoginData loginData);
    public void selectRegisterFormConfigMallSuccess(SelectRegisterFormConfigMallData loginData);
}
