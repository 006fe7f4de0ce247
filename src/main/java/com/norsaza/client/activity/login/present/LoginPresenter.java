/*
 * Drives a login screen with mobile-code login and registration, plus account binding and
 * head-image update: each public method posts one request through OkHttpClientManager and maps the
 * parsed response code onto ILoginView callbacks. The methods share only the view reference set in
 * the constructor, so they can be called in any order. Most request failures only call hideLoading
 * on getMvpView() and skip the result callbacks. The exceptions are bindAndroidAccount and
 * updateHeadImage, which signal completion on both paths.
 */
package com.norsaza.client.activity.login.present;

import com.norsaza.client.activity.bean.CheckUserData;
import com.norsaza.client.activity.bean.LoginData;
import com.norsaza.client.activity.bean.ReceiveOrderData;
import com.norsaza.client.activity.bean.RegisterData;
import com.norsaza.client.activity.bean.SelectRegisterFormConfigMallData;
import com.norsaza.client.activity.bean.VerifyCodeData;
import com.norsaza.client.activity.login.iview.ILoginView;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.Base64Utils;

import sylavo.http.OkHttpClientManager;
import sylavo.http.Result;
import com.norsaza.client.activity.mvp.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter{

    /**
     * The view given at construction, also registered through setMvpView; results are delivered to
     * it directly.
     */
    private ILoginView mIview;

    public LoginPresenter(ILoginView iLoginView) {
        this.mIview=iLoginView;
        setMvpView(iLoginView);
        init();
    }

    /**
     * Requests a code for the mobile. "200" gives getCodeSuccess; "99" and "10018" give
     * getCodeFail with the detail message; other codes and null data make no view call, and a
     * failed request only hides loading, so the view gets no reason.
     */
    public void getVerifyCode(String mobile){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile",mobile);
        OkHttpClientManager.getInstance().doPostRequest(URLConfig.getVerifyCode,
                params, VerifyCodeData.class, new OkHttpClientManager.RequestCallback() {
                    @Override
                    public void onSuccess(int taskId, Result result) {
                        VerifyCodeData data= (VerifyCodeData) result.getDataFormat();
                        if (data!=null && data.getCode().equals("200")){
                            mIview.getCodeSuccess(data);
                        }else if (data!=null && data.getCode().equals("99")){
                            mIview.getCodeFail(data.getDetailMessage());
                        }else if (data!=null && data.getCode().equals("10018")){
                            mIview.getCodeFail(data.getDetailMessage());
                        }
                    }
                    @Override
                    public void onFail(int taskId, Result result) {
                        getMvpView().hideLoading();
                    }
                });
    }

    /**
     * Sends the mobile under userCode. "200" goes to loginFailByNoAccount, "99" to
     * getCheckSuccess, and anything else including null data to getCheckFail; request failure only
     * hides loading.
     */
    public void checkUser(String mobile){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userCode",mobile);
        OkHttpClientManager.getInstance().doPostRequest(URLConfig.checkUser,
                params, CheckUserData.class, new OkHttpClientManager.RequestCallback() {
                    @Override
                    public void onSuccess(int taskId, Result result) {
                        CheckUserData data= (CheckUserData) result.getDataFormat();
                        if (data!=null && data.getCode().equals("200")){
                            //账号已注册
                            mIview.loginFailByNoAccount();
                        }else if (data!=null && data.getCode().equals("99")){
                            //账号未注册
                            mIview.getCheckSuccess();
                        }else {
                            mIview.getCheckFail();
                        }
                    }
                    @Override
                    public void onFail(int taskId, Result result) {
                        getMvpView().hideLoading();

                    }
                });
    }

    /**
     * Same login request and code mapping as LoginNomalPresenter: loginFlag fixed at "2", "200"
     * success, "10010" no account, other codes to loginFail with message and code, and null data
     * only hides loading.
     */
    public void mobileLogin(String userCode,String verifyCode,String uniqueId){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userCode",userCode);
        params.put("verifyCode",verifyCode);
        params.put("uniqueId",uniqueId);
        params.put("loginFlag","2");
        OkHttpClientManager.getInstance().doPostRequest(URLConfig.mobileLogin, params, LoginData.class, new OkHttpClientManager.RequestCallback() {
            @Override
            public void onSuccess(int taskId, Result result) {
                LoginData loginData= (LoginData) result.getDataFormat();
                if (loginData!=null && loginData.getCode().equals("200")){
                    mIview.loginSuccess(loginData);
                }else if (loginData!=null && loginData.getCode().equals("10010")){
                    mIview.loginFailByNoAccount();
                }else if (loginData!=null){
                    mIview.loginFail(loginData.getDetailMessage(),loginData.getCode());
                }else {
                    getMvpView().hideLoading();
                }
            }

            @Override
            public void onFail(int taskId, Result result) {
                getMvpView().hideLoading();

            }
        });
    }

    /**
     * Registration reuses the verification code, Base64-encoded, as both password and
     * confirmPassword, with the mobile doubling as userName.
     */
    public void register(String mobile,String verifyCode){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile",mobile);
        params.put("userName",mobile);
        params.put("password", Base64Utils.getBase64(verifyCode));
        params.put("trench","android");
        params.put("confirmPassword",Base64Utils.getBase64(verifyCode));
        OkHttpClientManager.getInstance().doPostRequest(URLConfig.register,
                params, RegisterData.class, new OkHttpClientManager.RequestCallback() {
                    @Override
                    public void onSuccess(int taskId, Result result) {
                        RegisterData data= (RegisterData) result.getDataFormat();
                        if (data!=null && data.getCode().equals("200")){
                            // This view's registerSuccess receives the response data; every
                            // non-200 result, null included, goes to registerFail(data).
                            mIview.registerSuccess(data);
                        }else if (data!=null && data.getCode().equals("99")){
                            mIview.registerFail(data);
                        }else {
                            mIview.registerFail(data);
                        }
                    }

                    @Override
                    public void onFail(int taskId, Result result) {
                        getMvpView().hideLoading();

                    }
                });
    }

    /**
     * Binds an account by posting thirdId and unionId as JSON. bind() is called on success and
     * failure alike, so the view carries on whatever the outcome.
     */
    public void bindAndroidAccount(final String thirdId, final String unionId){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("thirdId", thirdId);
        params.put("unionId",unionId);
        OkHttpClientManager.getInstance().doPostJsonRequest(URLConfig.bindAndroidAccount,
                params, ReceiveOrderData.class, new OkHttpClientManager.RequestCallback() {
                    @Override
                    public void onSuccess(int taskId, Result result) {
                        ReceiveOrderData data= (ReceiveOrderData) result.getDataFormat();
                        mIview.bind();
                    }

                    @Override
                    public void onFail(int taskId, Result result) {
                        mIview.bind();
                    }
                });
    }

    /**
     * Posts loginToken and accessToken, with unionId sent under the key openId. update() fires on
     * either outcome, so this callback cannot tell success from failure.
     */
    public void updateHeadImage(String accessToken, String unionId,String loginToken ){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginToken", loginToken);
        params.put("accessToken",accessToken);
        params.put("openId",unionId);
        OkHttpClientManager.getInstance().doPostJsonRequest(URLConfig.updateHeadImage,
                params, ReceiveOrderData.class, new OkHttpClientManager.RequestCallback() {
                    @Override
                    public void onSuccess(int taskId, Result result) {
                        ReceiveOrderData data= (ReceiveOrderData) result.getDataFormat();
                        mIview.update();
                    }

                    @Override
                    public void onFail(int taskId, Result result) {
                        mIview.update();
                    }
                });
    }

    /**
     * Fetches registration-form configuration with an empty JSON body; only non-null data reaches
     * the view, and request failure hides loading.
     */
    public void selectRegisterFormConfigMall() {
        Map<String, Object> params = new HashMap<String, Object>();
        OkHttpClientManager.getInstance().doPostJsonRequest(URLConfig.selectRegisterFormConfigMall,
                params, SelectRegisterFormConfigMallData.class, new OkHttpClientManager.RequestCallback() {
                    @Override
                    public void onSuccess(int taskId, Result result) {
                        SelectRegisterFormConfigMallData data= (SelectRegisterFormConfigMallData) result.getDataFormat();
                        if (data != null){
                            mIview.selectRegisterFormConfigMallSuccess(data);
                        }
                    }

                    @Override
                    public void onFail(int taskId, Result result) {
                       getMvpView().hideLoading();
                    }
                });
    }
}
