/*
 * Sends the two network requests of the WeChat login flow and routes each reply to one of the
 * ILoginWXlView callbacks. wxLogin sends a GET with the authorization code and sorts the reply by
 * its result code. selectRegisterFormConfigMall sends a JSON POST with an empty parameter map. The
 * view given to the constructor is kept twice: as mIview for the login-specific callbacks, and as
 * the base presenter's MVP view, which the failure handlers use for hiding the loading indicator,
 * toasts and activity access.
 */
package com.norsaza.client.wxapi;

import com.norsaza.client.activity.bean.SelectRegisterFormConfigMallData;
import com.norsaza.client.activity.bean.WxLoginData;
import com.norsaza.client.config.URLConfig;

import sylavo.http.OkHttpClientManager;
import sylavo.http.Result;
import com.norsaza.client.activity.mvp.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class LoginWXPresenter extends BasePresenter{

    /**
     * The same object that setMvpView receives, kept under its narrower type so the login
     * callbacks can be called without a cast.
     */
    private ILoginWXlView mIview;

    public LoginWXPresenter(ILoginWXlView iLoginView){
        mIview = iLoginView;
        // getMvpView() in both onFail handlers returns the view set here.
        setMvpView(iLoginView);
        init();
    }

    /**
     * 查询注册资料配置
     */
    public void selectRegisterFormConfigMall(){
        Map<String, Object> params = new HashMap<>();
        OkHttpClientManager.getInstance().doPostJsonRequest(URLConfig.selectRegisterFormConfigMall, params,
                SelectRegisterFormConfigMallData.class, new OkHttpClientManager.RequestCallback() {
                    @Override
                    public void onSuccess(int requestCode, Result result) {
                        SelectRegisterFormConfigMallData data = (SelectRegisterFormConfigMallData)result.getDataFormat();
                        // A reply whose body did not parse into data triggers no callback at all,
                        // unlike onFail, which passes null.
                        if(data != null){
                            mIview.selectRegisterFormConfigMallSuccess(data);
                        }
                    }

                    // On failure the loading indicator is hidden and the view gets null, so it
                    // still moves on.
                    @Override
                    public void onFail(int requestCode, Result result) {
                        getMvpView().hideLoading();
                        mIview.selectRegisterFormConfigMallSuccess(null);
                    }
                });
    }



    public void wxLogin(String code, String source, String keyCode){
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("loginSource", source);
        params.put("keyCode", keyCode);
        // thirdType is always the string "1"; code, source and keyCode come straight from the
        // caller.
        params.put("thirdType", "1");
        OkHttpClientManager.getInstance().doGetRequest(1,URLConfig.wxLogin, params,
                WxLoginData.class, new OkHttpClientManager.RequestCallback() {
                    @Override
                    public void onSuccess(int requestCode, Result result) {
                        WxLoginData data = (WxLoginData)result.getDataFormat();
                        // Outcome by result code: 10010 goes to wxLoginFailNoUser; any other code
                        // with a non-null body goes to wxLoginSuccess (a reply with code 0, for
                        // example, counts as success); 10014 or a null body goes to wxLoginFail.
                        if(data != null && data.getResultCode() == 10010){
                            mIview.wxLoginFailNoUser(data);
                            //库中没有查询到用户信息，需要补充页面
                        }else if(data != null && data.getResultCode() != 10014){
                            mIview.wxLoginSuccess(data);
                        }else{
                            mIview.wxLoginFail(data);
                        }
                    }

                    @Override
                    public void onFail(int requestCode, Result result) {
                        // A transport failure calls no view callback; it shows the error
                        // description and closes the hosting activity.
                        getMvpView().hideLoading();
                        getMvpView().toast(result.getDesc());
                        getMvpView().getActivity().finish();
                    }
                });
    }
}
