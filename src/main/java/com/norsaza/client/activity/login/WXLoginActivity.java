/*
 * Completes a WeChat-started sign-in by having the user confirm a mobile number with an SMS code.
 * The WxLoginData passed in the intent supplies the avatar shown at start and the ids later sent
 * for account binding. Clicks go to LoginPresenter, which answers through the ILoginView callbacks
 * below: a checked user is logged in, an unknown number is registered first, and a login stores
 * the token and asks for the register-form config. That reply triggers account binding, and update
 * picks the next screen from it. A background thread and the handler share countdown and
 * isCounting to run the 60 second resend timer.
 */
package com.norsaza.client.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.LoginData;
import com.norsaza.client.activity.bean.RegisterData;
import com.norsaza.client.activity.bean.SelectRegisterFormConfigMallData;
import com.norsaza.client.activity.bean.VerifyCodeData;
import com.norsaza.client.activity.bean.WxLoginData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.login.iview.ILoginView;
import com.norsaza.client.activity.login.present.LoginPresenter;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.utils.GlideCircleTransform;
import com.norsaza.client.web.CommonWebViewActivity;
import com.norsaza.client.web.CommonWebViewActivityForAd;

import sylavo.BaseHttpActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ActivityManager;
import sylavo.appTools.ListenerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WXLoginActivity extends BaseHttpActivity implements View.OnClickListener, ILoginView {
    /**
     * Key under which loginSuccess stores the auth token in ACache.
     */
    public static String LOGIN_TOKEN = "login_token";
    @BindView(R.id.mEtMobileNum)
    EditText mEtMobileNum;
    @BindView(R.id.mTvSendCode)
    TextView mTvSendCode;
    @BindView(R.id.mEtVerifyCode)
    TextView mEtVerifyCode;
    @BindView(R.id.mTvMobileLogin)
    TextView mTvMobileLogin;
    @BindView(R.id.verifyCode_notice)
    TextView verifyCode_notice;
    @BindView(R.id.iv_head_image)
    ImageView iv_head_image;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    private LoginPresenter mPresenter;
    /**
     * The running countdown thread, or null when none runs; stopCount interrupts it and clears
     * this reference.
     */
    private CountdownThread thread;
    /**
     * Seconds left. The thread decrements it and the handler reads it on the main thread; it is
     * set back to 60 when a countdown starts and when it ends.
     */
    private int countdown = 60;
    private static final int countdownTotal = 60;
    /**
     * True from the start of a countdown until message 1 ends it; while true, a send-code click
     * does nothing.
     */
    private boolean isCounting = false;
    private int backCount = 1;
    /**
     * Set by getCodeSuccess. The login click stops with a toast while it is null, and its data is
     * passed to mobileLogin.
     */
    private VerifyCodeData verifyCodeData;
    /**
     * Read from the intent in onCreate; its open id, union id and third token feed the binding and
     * head image requests.
     */
    private WxLoginData mWxLoginData;
    /**
     * Last register-form config reply, from which update chooses the next screen.
     */
    SelectRegisterFormConfigMallData selectRegisterFormConfigMallData;
    private String vrtifyCode = "";
    /**
     * Sent as loginMethod in the login success and failure analytics events.
     */
    private int loginMethod = 3;
    /**
     * Kept from loginSuccess so bind can pass its auth token.
     */
    LoginData mLoginData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login);
        // Binding must come before the listener setup and the Glide call, since both use the bound
        // views.
        ButterKnife.bind(this);
        // Registered here and removed again in onDestroy.
        ActivityManager.getInstance().register(this);
        initView();
        NorsaZaApplication.getInstance().getManager().addActivity(this);
        ListenerHelper.bindOnCLickListener(this, mTvMobileLogin, mTvSendCode, mEtVerifyCode, ll_left);

        mWxLoginData = (WxLoginData) getIntent().getSerializableExtra("WxLoginData");
        // The avatar loads only when the intent data has a head image URL; on a load error the
        // placeholder drawable is shown.
        if (mWxLoginData.getData() != null && mWxLoginData.getData().getHeadImgUrl() != null) {
            Glide.with(this)
                    .load(mWxLoginData.getData().getHeadImgUrl())
                    .transform(new GlideCircleTransform(this))
                    .error(R.drawable.icon_person_bg)
                    .into(iv_head_image);
        }
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the page view timer each time the screen returns; onPause ends it with the page
        // properties.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name","loginWeixin");
            properties.put("Platform","1005");
            properties.put("Client","android");
            // The spm property is added only when the cached KENGWEIID value is present and
            // non-empty.
            if(ACache.get(this).getAsString(HomeFragment.KENGWEIID)!=null&& !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")){
                properties.put("spm",ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview",properties);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void initView() {
        // The presenter gets this activity as its ILoginView, so its results come back through the
        // callback methods below.
        mPresenter = new LoginPresenter(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each click is first reported to the analytics helper and then dispatched by view id; ids
        // without a case do nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            // Goes back to LoginActivity and finishes this screen, the same as the back key.
            case R.id.ll_left:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.mTvSendCode:
                // Nothing happens during a countdown. Otherwise an empty number, or one that is
                // not exactly 11 characters long, gets a toast.
                if (!isCounting) {
                    if (mEtMobileNum.getText().toString().length() == 0) {
                        toast("请输入手机号");
                    } else if (mEtMobileNum.getText().toString().length() != 11) {
                        toast("手机号格式不正确");
                    } else {
                        // The countdown starts before the code request, so repeat taps are ignored
                        // even while the request is pending.
                        countingFunction();
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("buttonID","getVerificationCode");
                            properties.put("buttonName","获取验证码");
                            SensorsDataAPI.sharedInstance().track("clickButton",properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mPresenter.getVerifyCode(mEtMobileNum.getText().toString().trim());
                    }
                    // The keyboard is hidden after any send-code tap made outside a countdown,
                    // whether the number was valid or not.
                    hideKeyboard();
                }
                break;
            case R.id.mTvMobileLogin:
                // Reset to 3 on every login tap, so the analytics events report that method.
                loginMethod = 3;
                if (!mEtMobileNum.getText().toString().equals("")) {
                    // Checks only that the number is non-empty and that a code was fetched; the
                    // code and number lengths are checked in getCheckSuccess.
                    if (verifyCodeData == null) {
                        toast("验证码不正确");
                    } else {
                        try {
                            JSONObject properties = new JSONObject();
                            JSONObject propertiesArgs = new JSONObject();
                            properties.put("event_type", "login");
                            propertiesArgs.put("buttonID","login");
                            propertiesArgs.put("buttonName","登录");
                            // The button details are nested under args as a JSON string, not as an
                            // object.
                            properties.put("args",propertiesArgs.toString());
                            properties.put("Platform", "1005");
                            properties.put("Client","android");
                            SensorsDataAPI.sharedInstance().track("$pageclick",properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mPresenter.checkUser(mEtMobileNum.getText().toString().trim());
                    }
                } else {
                    toast("手机号不能为空");
                }
                break;
        }
    }

    private void setBtnGet() {
        // Enables the login button exactly when shoudUseAble holds; called on each countdown tick
        // and when the countdown ends.
        if (shoudUseAble()) {
            mTvMobileLogin.setEnabled(true);
        } else {
            mTvMobileLogin.setEnabled(false);
        }
    }

    /**
     * Both branches apply the same test, so the result does not depend on isCounting: true when
     * the trimmed code is non-empty and the trimmed number has exactly 11 characters.
     */
    private boolean shoudUseAble() {
        if (!isCounting) {
            if (mEtVerifyCode.getText().toString().trim().length() > 0 && mEtMobileNum.getText().toString().trim().length() == 11) {
                return true;
            } else {
                return false;
            }
        } else {
            if (mEtVerifyCode.getText().toString().trim().length() > 0 && mEtMobileNum.getText().toString().trim().length() == 11) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void stopCount() {
        try {
            // Interrupting wakes the thread from its sleep. Its run catches the exception and
            // returns without sending message 1, so the end-of-countdown reset does not run. Any
            // exception raised here is swallowed.
            if (thread != null) {
                thread.interrupt();
            }
            thread = null;
        } catch (Exception e) {
        }
    }

    //倒计时
    private void countingFunction() {
        // countdown and isCounting are set on the main thread before the thread starts, so the
        // first tick shows 59.
        if (!isCounting) {
            this.countdown = countdownTotal;
            this.isCounting = true;
            thread = new CountdownThread();
            thread.start();
        } else {
            // Message 2 only updates the label when isCounting is false.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Runs 60 rounds of decrement, post message 10, then sleep one second. Example: the first tick
     * shows 59 and the 60th shows 0; one second later the loop ends and message 1 restores the
     * send button.
     */
    private class CountdownThread extends Thread {
        @Override
        public void run() {
            try {
                for (int i = 0; i < WXLoginActivity.countdownTotal; i++) {
                    countdown--;
                    handler.sendEmptyMessage(10);
                    Thread.sleep(1000);
                    if (countdown <= countdownTotal) {
                        handler.sendEmptyMessage(3);
                    }
                }
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created while the activity is constructed, so it is tied to the main thread's looper and
     * every view update from the countdown runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Shows the full 60 second label only when no countdown is running.
                case 2:
                    if (!isCounting) {
                        mTvSendCode.setText(60 + getResources().getString(R.string.register_txt_seconds));
                    }
                    break;
                case 10:
                    // Each tick refreshes the resend label, re-evaluates the login button and
                    // makes the code notice visible.
                    String countStr = countdown + getResources().getString(R.string.register_txt_seconds);
                    setBtnGet();
                    mTvSendCode.setText("重发(" + countStr + ")");
                    verifyCode_notice.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // End of countdown: resets the counter and the thread reference, then
                    // re-enables the send button in red with the re-get text.
                    countdown = 60;
                    stopCount();
                    isCounting = false;
                    mTvSendCode.setText(getResources().getString(R.string.register_txt_regetverify));
                    mTvSendCode.setEnabled(true);
                    mTvSendCode.setTextColor(getResources().getColor(R.color.red));
                    setBtnGet();
                    break;
            }
        }
    };

    @Override
    public void loginSuccess(LoginData data) {
        // Marks the app logged in and stores the auth token both in the application and in ACache
        // under LOGIN_TOKEN. It then requests the register-form config, whose reply leads to
        // account binding.
        mLoginData = data;
        NorsaZaApplication.getApplication().setIslogin(true);
        NorsaZaApplication.getApplication().setToken(data.getData().getAuth());
        ACache.get(getActivity()).put(LOGIN_TOKEN, data.getData().getAuth());
        mPresenter.selectRegisterFormConfigMall();
        try {
            if(data.getData()!=null){
                SharedPreferences.Editor edit = NorsaZaApplication.getInstance().preferences.edit();
                edit.putBoolean("isFirstLogin",data.getData().isFirstLogin());
                // commit writes the isFirstLogin flag synchronously before the analytics event is
                // sent.
                edit.commit();
            }

            JSONObject properties = new JSONObject();
            properties.put("loginMethod", loginMethod);
            // A loginResult of 0 marks success with an empty reason; loginFail sends 1 with the
            // error code.
            properties.put("loginResult", "0");
            properties.put("loginFailureReason","");
            SensorsDataAPI.sharedInstance().track("loginByWX", properties);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loginFailByNoAccount() {
        // An unknown number is registered with the typed number and code; registerSuccess then
        // logs in with them.
        mPresenter.register(mEtMobileNum.getText().toString().trim(), mEtVerifyCode.getText().toString().trim());
    }

    @Override
    public void loginFail(String msg, String code) {
        toast(msg);
        try {
            JSONObject properties = new JSONObject();
            properties.put("loginMethod", loginMethod);
            properties.put("loginResult", "1");
            properties.put("loginFailureReason",code );
            SensorsDataAPI.sharedInstance().track("loginByWX", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getCodeSuccess(VerifyCodeData verifyCodeData) {
        // Stores the code reply; without it the login click stops with a toast.
        this.verifyCodeData = verifyCodeData;
        toast("获取验证码成功");
    }

    @Override
    public void getCodeFail(String msg) {
        toast(msg);
    }

    @Override
    public void getCheckFail() {
    }

    @Override
    public void getCheckSuccess() {
        // Logs in only when the trimmed code has 6 characters and the number has 11, passing the
        // data from the earlier code reply. If exactly one length is wrong, a matching toast
        // appears; if both are wrong, no branch matches and nothing happens.
        if (mEtVerifyCode.getText().toString().trim().length() == 6 && mEtMobileNum.getText().toString().trim().length() == 11) {
            mPresenter.mobileLogin(mEtMobileNum.getText().toString().trim(), mEtVerifyCode.getText().toString().trim(), verifyCodeData.getData());
        } else if (mEtVerifyCode.getText().toString().trim().length() == 6 && mEtMobileNum.getText().toString().trim().length() != 11) {
            toast("请输入正确的手机号");
        } else if (mEtVerifyCode.getText().toString().trim().length() != 6 && mEtMobileNum.getText().toString().trim().length() == 11) {
            toast("请输入正确的短信验证码");
        }
    }

    @Override
    public void registerFail(RegisterData data) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("signUpresult","1");
            properties.put("signUpacc",mEtMobileNum.getText().toString().trim());
            properties.put("signUpMethod","1");
            properties.put("signUpFailureReason",data.getDetailMessage());
            properties.put("signUpChannelID","");
            SensorsDataAPI.sharedInstance().track("loginByWX", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerSuccess(RegisterData data) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("signUpresult","0");
            properties.put("signUpacc",mEtMobileNum.getText().toString().trim());
            properties.put("signUpMethod","1");
            properties.put("signUpFailureReason","");
            properties.put("signUpChannelID","");
            SensorsDataAPI.sharedInstance().track("loginByWX", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs the same length checks as getCheckSuccess, so the new account is logged in right
        // away.
        if (mEtVerifyCode.getText().toString().trim().length() == 6 && mEtMobileNum.getText().toString().trim().length() == 11) {
            mPresenter.mobileLogin(mEtMobileNum.getText().toString().trim(), mEtVerifyCode.getText().toString().trim(), verifyCodeData.getData());
        } else if (mEtVerifyCode.getText().toString().trim().length() == 6 && mEtMobileNum.getText().toString().trim().length() != 11) {
            toast("请输入正确的手机号");
        } else if (mEtVerifyCode.getText().toString().trim().length() != 6 && mEtMobileNum.getText().toString().trim().length() == 11) {
            toast("请输入正确的短信验证码");
        }
    }

    @Override
    public void bind() {
        // Sends the WeChat third token and open id with the auth token saved by loginSuccess, so
        // it needs a login to have succeeded first.
        mPresenter.updateHeadImage(mWxLoginData.getData().getThirdToken(), mWxLoginData.getData().getOpenId(),mLoginData.getData().getAuth());

    }

    @Override
    public void update() {

        // With no config, a configValue of "0", or an isPartFill other than "0", every path leaves
        // for the saved return URL or for MainActivity. When isReturnToCJ is set, that flag is
        // cleared and the for-login flag is set before the web view opens. In each of these paths
        // this screen finishes.
        if(selectRegisterFormConfigMallData==null||selectRegisterFormConfigMallData.getData()==null){
            if(NorsaZaApplication.getInstance().isReturnToCJ()){
                NorsaZaApplication.getInstance().setReturnToCJ(false);
                NorsaZaApplication.getInstance().setReturnToCJForLogin(true);
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                intent.putExtra("url", NorsaZaApplication.getApplication().getReturnToCJUrl());
                intent.putExtra("title","");
                intent.putExtra("from_now",true);
                intent.putExtra("id","");
                startActivity(intent);
                finish();
            }else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }

        }else if(selectRegisterFormConfigMallData!=null&&selectRegisterFormConfigMallData.getData()!=null){
            if(!selectRegisterFormConfigMallData.getData().getConfigValue().equals("0")){
                // Only a configValue other than "0" together with an isPartFill of "0" opens the
                // ad web view, and in that case this activity stays open.
                if(selectRegisterFormConfigMallData.getData().getIsPartFill().equals("0")){
                    Intent intent = new Intent(getActivity(), CommonWebViewActivityForAd.class);
                    // Both branches build the same address with configValue appended as skipValue;
                    // for example, a configValue of 2 gives skipValue=2.
                    if ("true".equals(getResources().getString(R.string.app_debug))) {
                        intent.putExtra("url", "https://m.shop.example/#/authority/loginCheck?skipValue="+selectRegisterFormConfigMallData.getData().getConfigValue());
                    } else {
                        intent.putExtra("url", "https://m.shop.example/#/authority/loginCheck?skipValue="+selectRegisterFormConfigMallData.getData().getConfigValue());
                    }
                    intent.putExtra("title","");
                    intent.putExtra("id","");
                    startActivity(intent);
                }else {
                    if(NorsaZaApplication.getInstance().isReturnToCJ()){
                        NorsaZaApplication.getInstance().setReturnToCJ(false);
                        NorsaZaApplication.getInstance().setReturnToCJForLogin(true);

                        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                        intent.putExtra("url", NorsaZaApplication.getApplication().getReturnToCJUrl());
                        intent.putExtra("title","");
                        intent.putExtra("from_now",true);
                        intent.putExtra("id","");
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }else{
                if(NorsaZaApplication.getInstance().isReturnToCJ()){
                    NorsaZaApplication.getInstance().setReturnToCJ(false);
                    NorsaZaApplication.getInstance().setReturnToCJForLogin(true);
                    Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                    intent.putExtra("url", NorsaZaApplication.getApplication().getReturnToCJUrl());
                    intent.putExtra("title","");
                    intent.putExtra("from_now",true);
                    intent.putExtra("id","");
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }



    }

    @Override
    public void selectRegisterFormConfigMallSuccess(SelectRegisterFormConfigMallData data) {
        // Stores the reply for update. Every branch then binds the account with the open id and
        // union id from the WeChat data, so the config value does not change the request made
        // here.
        this.selectRegisterFormConfigMallData=data;
        if(data==null||data.getData()==null){
            mPresenter.bindAndroidAccount(mWxLoginData.getData().getOpenId(), mWxLoginData.getData().getUnionId());
        }else if(data!=null&&data.getData()!=null){
             if(!data.getData().getConfigValue().equals("0")) {
                 mPresenter.bindAndroidAccount(mWxLoginData.getData().getOpenId(), mWxLoginData.getData().getUnionId());
            }else {
                 mPresenter.bindAndroidAccount(mWxLoginData.getData().getOpenId(), mWxLoginData.getData().getUnionId());
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Back also opens LoginActivity and finishes, as the left button does.
        super.onBackPressed();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and drops queued messages so that no handler case touches the views
        // of a destroyed activity.
        stopCount();
        handler.removeCallbacksAndMessages(null);
        ActivityManager.getInstance().removeActivity(this);
    }
}
