/*
 * Declares the callbacks LoginPresenter uses to report verification-code, account-check, login,
 * registration and registration-form results to the screen, plus two completion signals for
 * account binding and head-image update.
 */
package com.norsaza.client.activity.login.iview;

import com.norsaza.client.activity.bean.LoginData;
import com.norsaza.client.activity.bean.RegisterData;
import com.norsaza.client.activity.bean.SelectRegisterFormConfigMallData;
import com.norsaza.client.activity.bean.VerifyCodeData;

import com.norsaza.client.activity.mvp.MvpView;

public interface ILoginView extends MvpView {

    void loginSuccess(LoginData data);

    void loginFailByNoAccount();

    void loginFail(String desc,String code);

    void getCodeSuccess(VerifyCodeData data);

    void getCodeFail(String desc);

    void getCheckSuccess();

    void getCheckFail();

    void registerSuccess(RegisterData data);

    void registerFail(RegisterData data);

    /**
     * Called after bindAndroidAccount completes, on success and on failure alike; update() does
     * the same for updateHeadImage.
     */
    void bind();

    void update();

    void selectRegisterFormConfigMallSuccess(SelectRegisterFormConfigMallData registerFormConfigMallData);

}
