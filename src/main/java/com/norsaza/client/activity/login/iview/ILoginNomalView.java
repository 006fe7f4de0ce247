/*
 * Declares the callbacks through which LoginNomalPresenter reports results to the screen for
 * verification codes (text and voice), account checks, mobile login, registration, wx login and
 * registration-form config, with success and failure outcomes split into separate methods.
 */
package com.norsaza.client.activity.login.iview;

import com.norsaza.client.activity.bean.LoginData;
import com.norsaza.client.activity.bean.RegisterData;
import com.norsaza.client.activity.bean.SelectRegisterFormConfigMallData;
import com.norsaza.client.activity.bean.VerifyCodeData;
import com.norsaza.client.activity.bean.WxLoginData;

import com.norsaza.client.activity.mvp.MvpView;

public interface ILoginNomalView extends MvpView {

    void loginSuccess(LoginData data);

    /**
     * Called by the presenter both when checkUser gets code "200" and when mobileLogin gets code
     * "10010".
     */
    void loginFailByNoAccount();

    /**
     * Receives the server's detail message and raw code for any other non-null mobileLogin
     * response.
     */
    void loginFail(String desc,String code);

    void getCodeSuccess(VerifyCodeData data);

    void getCodeFail(String desc);

    void getVoiceCodeSuccess(VerifyCodeData data);

    void getCodeVoiceFail(String desc);

    void getCheckSuccess();

    void getCheckFail();

    void registerSuccess();

    void registerFail(RegisterData data);

    void wxLoginFail(String desc);

    void wxLoginSuccess(WxLoginData wxLoginData);

    void wxLoginFailNoUser(WxLoginData wxLoginData);

    void selectRegisterFormConfigMallSuccess(SelectRegisterFormConfigMallData registerFormConfigMallData);

}
