/*
 * Drives phone-number plus SMS-code login and hands off WeChat authorization, then sends the user
 * to whichever screen the application flags ask for. A tap on the send button validates the
 * number, starts a 60-step background countdown that posts ticks to a main-thread handler, and
 * asks the presenter for a code; the presenter answers through the view callbacks in this class.
 * Phone login runs as a chain: user check, then mobile login (or registration followed by login
 * when no account exists), then a form-config lookup, and finally routing. Flags on the
 * application object (detail, return-to-web, search) pick the next screen and are cleared as they
 * are used. Analytics events accompany each step.
 */
package com.norsaza.client.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.LoginData;
import com.norsaza.client.activity.bean.RegisterData;
import com.norsaza.client.activity.bean.SelectRegisterFormConfigMallData;
import com.norsaza.client.activity.bean.VerifyCodeData;
import com.norsaza.client.activity.bean.WxLoginData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.login.iview.ILoginNomalView;
import com.norsaza.client.activity.login.present.LoginNomalPresenter;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.search.TakePhotoActivity;
import com.norsaza.client.web.CommonWebViewActivityForAd;
import com.norsaza.client.web.CommonWebViewActivityForKF;
import com.norsaza.client.web.CommonWebViewActivityForMain;

import sylavo.BaseHttpActivityForLogin;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */

public class LoginActivity extends BaseHttpActivityForLogin implements View.OnClickListener, ILoginNomalView {

    /**
     * Cache key for the auth token; each successful phone or WeChat login writes the token under
     * it.
     */
    public static String LOGIN_TOKEN = "login_token";

    /** 倒计时 */
    private CountdownThread thread;

    /**
     * Created in initView during onCreate. Every network request goes through it, and its results
     * come back through the ILoginNomalView callbacks below.
     */
    private LoginNomalPresenter mPresenter;

    /**
     * Last WeChat login result, set by wxLoginSuccess or wxLoginFailNoUser; the no-user path
     * forwards it to WXLoginActivity.
     */
    private WxLoginData mWxLoginData;

    @BindView(R.id.mTvMobileLogin)
    TextView mTvMobileLogin;

    /**
     * The send-code button also shows the countdown. The handler rewrites its text on each tick
     * and re-enables it when the countdown ends.
     */
    @BindView(R.id.mTvSendCode)
    TextView mTvSendCode;

    /**
     * Code entry, bound as a TextView. Its trimmed length decides whether the login button is
     * enabled and which toast getCheckSuccess and registerSuccess show.
     */
    @BindView(R.id.mEtVerifyCode)
    TextView mEtVerifyCode;

    @BindView(R.id.ll_left)
    LinearLayout ll_left;

    @BindView(R.id.mTvProtocolOfUsage)
    TextView mTvProtocolOfUsage;

    /**
     * Phone entry. It is validated by a trimmed length of 11 everywhere except the send-code
     * check, which uses the untrimmed length.
     */
    @BindView(R.id.mEtMobileNum)
    EditText mEtMobileNum;


    @BindView(R.id.mTvWechatLogin)
    TextView mTvWechatLogin;

    /**
     * Voice-code hint, made visible on each countdown tick. Tapping it requests a voice code only
     * when its text contains the no-SMS prompt.
     */
    @BindView(R.id.verifyCode_notice)
    TextView verifyCode_notice;
    /**
     * 倒计时秒数
     */
    private static final int countdownTotal = 60;
    /**
     * Seconds left. CountdownThread decrements it off the main thread and the handler reads it to
     * build the button text; it is reset to countdownTotal when a countdown starts or finishes.
     */
    private int countdown = countdownTotal;
    /**
     * Set by countingFunction and cleared by the finish message; while it is true, send-code taps
     * are ignored.
     */
    private boolean isCounting = false;

    /**
     * 验证码返回值
     */
    private VerifyCodeData verifyCodeData;
    /**
     * 验证码字符串
     */
    private String code;
    /**
     * 计数
     */
    private int backCount = 1;
    private String vrtifyCode = "";
    private IWXAPI iwxapi;

    /**
     * Sent as loginMethod in the login analytics. It starts at 2 and becomes 3 once the WeChat
     * button is tapped, and stays 3 for any later login in the same instance.
     */
    private int loginMethod = 2;

    /**
     * Main-thread receiver for countdown messages: 10 is one tick, 1 ends the countdown, 2 shows
     * the full count only when no countdown runs, and 3 does nothing. Views are changed only here
     * because Android allows view updates only on the UI thread, not from CountdownThread.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            String countStr;
            switch (msg.what) {
                case 1:// 点击计时完成
                    // Order on finish: reset the counter, drop the thread reference, clear the
                    // flag, then restore the button so the next tap can start a fresh 60-second
                    // run.
                    countdown = countdownTotal;
                    stopCount();
                    isCounting = false;
                    mTvSendCode.setText(getResources().getString(R.string
                            .register_txt_regetverify));
                    mTvSendCode.setEnabled(true);
                    mTvSendCode.setTextColor(getResources().getColor(R.color.red));
                    // Re-checks the login button, which countingFunction disabled when the
                    // countdown started.
                    setBtnGet();
                    break;
                case 3:
                    break;
                case 2:
                    if (!isCounting) {
                        mTvSendCode.setText(countdownTotal
                                + getResources().getString(R.string.register_txt_seconds));
                    }
                    break;
                case 10:
                    // Example: the first tick after a tap sees countdown 59, so the button reads
                    // "重发(59" plus the seconds suffix and a closing bracket.
                    countStr = countdown + getResources().getString(R.string
                            .register_txt_seconds);
                    setBtnGet();
                    mTvSendCode.setText("重发(" + countStr + ")");
                    // Each tick shows the voice-code hint, so it becomes tappable from the first
                    // second of a countdown.
                    verifyCode_notice.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be bound before the listener registration below, which receives the bound
        // fields.
        ButterKnife.bind(this);

        ListenerHelper.bindOnCLickListener(this, mTvMobileLogin, mTvProtocolOfUsage,
                verifyCode_notice, mTvWechatLogin, mTvSendCode, mEtVerifyCode,
                ll_left);

        // Html.fromHtml turns the font tag into a coloured span so the agreement title stands out
        // from the lead-in text.
        String content = "登录即代表您已阅读并同意<font color='#7e4692'>《用户协议》</font></font>";
        mTvProtocolOfUsage.setText(Html.fromHtml(content));

        initView();

        // Registers with the application's activity manager alongside the other open screens.
        NorsaZaApplication.getInstance().getManager().addActivity(this);
    }


    @Override
    protected void onDestroy() {
        // Interrupting the thread stops further ticks from the background thread.
        stopCount();
        // Clearing queued messages after the interrupt keeps ticks that were already posted from
        // touching the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Ends the page-view timer started in onResume and attaches page name, platform and
        // client. The spm field is added only when the cached slot id is neither null nor empty.
        super.onPause();
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", "login");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        mPresenter = new LoginNomalPresenter(this);
    }

    /**
     * Dispatches by view id. Taps on any other registered view, such as the code field, fall to
     * default and do nothing.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

        switch (view.getId()) {
            // The back arrow leaves with the same flag precedence as the post-login routing. It
            // adds one case: the isToDetailForNew flag, checked third, only closes this screen and
            // leaves the flag set.
            case R.id.ll_left:
                if (NorsaZaApplication.getInstance().isToDetail()) {
                    NorsaZaApplication.getInstance().setToDetail(false);
                    Intent intent = new Intent(this, GoodDetailActivity.class);
                    // A null or empty product id falls back to the main screen; the detail flag
                    // has already been cleared either way.
                    if (NorsaZaApplication.getInstance().getProductId() != null && !NorsaZaApplication.getInstance().getProductId().equals("")) {
                        intent.putExtra("productId", NorsaZaApplication.getInstance().getProductId());
                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                } else if (NorsaZaApplication.getInstance().isReturnToCJ()) {
                    NorsaZaApplication.getInstance().setReturnToCJ(false);
                    // Marks the web page as reopened from login, then starts it with the stored
                    // return URL.
                    NorsaZaApplication.getInstance().setReturnToCJForLogin(true);
                    Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                    intent.putExtra("url", NorsaZaApplication.getApplication().getReturnToCJUrl());
                    intent.putExtra("title", "");
                    intent.putExtra("from_now", true);
                    intent.putExtra("id", "");
                    startActivity(intent);
                    finish();
                } else if (NorsaZaApplication.getInstance().isToDetailForNew()) {
                    finish();
                } else {
                    if (NorsaZaApplication.getInstance().isToSearch()) {
                        try {
                            NorsaZaApplication.getInstance().setToSearch(false);
                            Intent intentSerach = new Intent(this, TakePhotoActivity.class);
                            startActivity(intentSerach);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }

                break;
            case R.id.mTvSendCode:
                // Taps during a running countdown do nothing, not even hiding the keyboard.
                if (!isCounting) {
                    // Example: "1380013800" has 10 characters and gets the format toast; only a
                    // length of exactly 11 characters, counted untrimmed, gets through.
                    if (mEtMobileNum.getText().toString().length() == 0) {
                        toast("请输入手机号");
                    } else if (mEtMobileNum.getText().toString().length() != 11) {
                        toast("手机号格式不正确");
                    } else {
                        try {
                            JSONObject properties = new JSONObject();
                            JSONObject propertiesArgs = new JSONObject();
                            properties.put("event_type", "getVerificationCode");
                            propertiesArgs.put("buttonID", "getVerificationCode");
                            propertiesArgs.put("buttonName", "获取验证码");
                            // The button details go in as a JSON string, not as a nested object.
                            properties.put("args", propertiesArgs.toString());
                            properties.put("Platform", "1005");
                            properties.put("Client", "android");
                            SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The countdown starts before the request, so the button stays locked for
                        // 60 seconds even if the request fails; the response is kept only by
                        // getCodeSuccess.
                        countingFunction();
                        mPresenter.getVerifyCode(mEtMobileNum.getText().toString().trim());
                    }

                    hideKeyboard();
                }
                break;
            case R.id.mTvMobileLogin:
                // This needs a received code response, not a typed code. The typed code is checked
                // later, in getCheckSuccess, after the presenter's user check.
                if (!mEtMobileNum.getText().toString().equals("")) {
                    if (verifyCodeData == null) {
                        toast("验证码不正确");
                    } else {
                        try {
                            JSONObject properties = new JSONObject();
                            JSONObject propertiesArgs = new JSONObject();
                            properties.put("event_type", "login");
                            propertiesArgs.put("buttonID", "login");
                            propertiesArgs.put("buttonName", "登录");
                            properties.put("args", propertiesArgs.toString());
                            properties.put("Platform", "1005");
                            properties.put("Client", "android");
                            SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only the user check starts here; getCheckSuccess continues the login and
                        // getCheckFail ends it silently.
                        mPresenter.checkUser(mEtMobileNum.getText().toString().trim());
                    }
                } else {
                    toast("手机号不能为空");
                }
                break;
            case R.id.verifyCode_notice:
                // Re-enables login whatever the fields contain, undoing the lock that
                // countingFunction set.
                mTvMobileLogin.setEnabled(true);
                if (verifyCode_notice.getText().toString().contains("未收到短信？")) {
                    mPresenter.voiceSend(mEtMobileNum.getText().toString().trim());
                }
                break;
            case R.id.mTvWechatLogin:
                wechatLogin();
                // Set after the request is sent and this screen has been asked to finish; the
                // field still changes on this instance.
                loginMethod = 3;
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "loginByWX");
                    propertiesArgs.put("buttonID", "loginByWX");
                    propertiesArgs.put("buttonName", "微信登录");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mTvProtocolOfUsage:
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkUserAgreement");
                    propertiesArgs.put("buttonID", "linkUserAgreement");
                    propertiesArgs.put("buttonName", "跳转用户协议");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Opens the agreement in the customer-service web view; this screen stays on the
                // back stack beneath it.
                Intent intent = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                intent.putExtra("url", "https://m.mall.example/#/authority/agreement");
                intent.putExtra("title", "商城用户协议");
                intent.putExtra("id", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * With no WeChat app installed only a toast appears. Otherwise it sends an authorization
     * request through the application-wide API object, using the user-info scope and a fixed
     * transaction tag, and closes this screen right away.
     */
    private void wechatLogin() {
        if (!NorsaZaApplication.iwxapi.isWXAppInstalled()) {
            toast(getResources().getString(R.string.not_installed_wechat));
        } else {
            SendAuth.Req req = new SendAuth.Req();
            //执行后面的授权登录
            req.scope = "snsapi_userinfo";
            req.transaction = "wx_trans_login";
            NorsaZaApplication.iwxapi.sendReq(req);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page-view timer that onPause ends and reports.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    /**
     * Enables login only when shoudUseAble passes. The button is re-checked on every tick and at
     * the end of a countdown, not as the user types.
     */
    private void setBtnGet() {
        if (shoudUseAble()) {
            mTvMobileLogin.setEnabled(true);
        } else {
            mTvMobileLogin.setEnabled(false);
        }
    }

    /**
     * The result does not depend on isCounting: both branches need a non-empty trimmed code and a
     * trimmed phone of exactly 11 characters.
     */
    private boolean shoudUseAble() {
        return !isCounting ? mEtVerifyCode.getText().toString().trim().length() > 0
                && mEtMobileNum.getText().toString().trim().length() ==
                11 : mEtVerifyCode.getText().toString().trim().length() > 0 &&
                mEtMobileNum.getText().toString().trim().length() == 11;
    }

    /**
     * An interrupt wakes the thread from sleep, and its catch ends run without posting the finish
     * message. Whatever stops a countdown this way must restore the button state itself.
     */
    private void stopCount() {
        try {
            if (thread != null) {
                thread.interrupt();
            }
            thread = null;
        } catch (Exception e) {
        }
    }

    /**
     * Runs at most one countdown: it resets to 60, sets the flag, starts the thread and locks
     * login. If a countdown is already running it posts message 2, which the handler ignores while
     * counting.
     */
    private void countingFunction() {

        if (!isCounting) {
            countdown = countdownTotal;
            isCounting = true;
            thread = new CountdownThread();
            thread.start();//启动倒计时线程
            mTvMobileLogin.setEnabled(false);

        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Background ticker. It runs 60 iterations, each one decrementing countdown, posting tick 10
     * and sleeping one second, then posts message 1. After the last iteration countdown is 0, and
     * the handler resets it to 60. Message 3 is posted on every iteration because countdown never
     * goes above 60.
     */
    private class CountdownThread extends Thread {

        @Override
        public void run() {

            try {
                for (int i = 0; i < countdownTotal; i++) {
                    countdown = countdown - 1;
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

    @Override
    public void loginSuccess(LoginData data) {
        // The token goes to the application object and to the disk cache, so later screens and
        // later launches can read it.
        NorsaZaApplication.getApplication().setIslogin(true);
        NorsaZaApplication.getApplication().setToken(data.getData().getAuth());
        ACache.get(getActivity()).put(LOGIN_TOKEN, data.getData().getAuth());
        if (data.getData() != null) {
            // commit writes the first-login flag synchronously before the config request is made.
            NorsaZaApplication.getInstance().preferences
                    .edit()
                    .putBoolean("isFirstLogin", data.getData().isFirstLogin())
                    .commit();
        }

        // Routing happens in selectRegisterFormConfigMallSuccess; this screen stays open until
        // that callback runs.
        mPresenter.selectRegisterFormConfigMall();

        try {
            JSONObject properties = new JSONObject();
            // The success event is sent without waiting for the config lookup.
            properties.put("loginMethod", loginMethod);
            properties.put("loginResult", "0");
            properties.put("loginFailureReason", "");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            SensorsDataAPI.sharedInstance().track("login", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void wxLoginSuccess(WxLoginData data) {
        // The auth token takes priority over the third-party token. When both are null no token is
        // stored, but routing still runs.
        mWxLoginData = data;
        if (data.getData().getAuth() != null) {
            NorsaZaApplication.getApplication().setIslogin(true);
            NorsaZaApplication.getApplication().setToken(data.getData().getAuth());
            ACache.get(getActivity()).put(LOGIN_TOKEN, data.getData().getAuth());
        } else if (data.getData().getThirdToken() != null) {
            NorsaZaApplication.getApplication().setIslogin(true);
            NorsaZaApplication.getApplication().setToken(data.getData().getThirdToken());
            ACache.get(getActivity()).put(LOGIN_TOKEN, data.getData().getThirdToken());
        }
        // Same precedence as the back arrow, without the isToDetailForNew case; every branch
        // finishes this screen.
        if (NorsaZaApplication.getInstance().isToDetail()) {
            NorsaZaApplication.getInstance().setToDetail(false);
            Intent intent = new Intent(this, GoodDetailActivity.class);
            // If the product id is empty, the flag is still cleared and home opens instead.
            if (NorsaZaApplication.getInstance().getProductId() != null && !NorsaZaApplication.getInstance().getProductId().equals("")) {
                intent.putExtra("productId", NorsaZaApplication.getInstance().getProductId());
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else if (NorsaZaApplication.getInstance().isReturnToCJ()) {
            NorsaZaApplication.getInstance().setReturnToCJ(false);
            NorsaZaApplication.getInstance().setReturnToCJForLogin(true);
            Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
            intent.putExtra("url", NorsaZaApplication.getApplication().getReturnToCJUrl());
            intent.putExtra("title", "");
            intent.putExtra("from_now", true);
            intent.putExtra("id", "");
            startActivity(intent);
            finish();
        } else {
            if (NorsaZaApplication.getInstance().isToSearch()) {
                try {
                    NorsaZaApplication.getInstance().setToSearch(false);
                    Intent intentSerach = new Intent(this, TakePhotoActivity.class);
                    startActivity(intentSerach);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put("loginMethod", loginMethod);
            properties.put("loginResult", "0");
            properties.put("loginFailureReason", "");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            SensorsDataAPI.sharedInstance().track("login", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void wxLoginFail(String msg) {
        // Shows the server message, then reports the failure with a boolean false as the reason,
        // where loginFail sends the server code.
        toast(msg);

        try {
            JSONObject properties = new JSONObject();
            properties.put("loginMethod", loginMethod);
            properties.put("loginResult", "1");
            properties.put("loginFailureReason", false);
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            SensorsDataAPI.sharedInstance().track("login", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void wxLoginFailNoUser(WxLoginData data) {
        // No linked account: hands the WeChat result to WXLoginActivity as an extra and closes
        // this screen.
        mWxLoginData = data;
        Intent intent = new Intent(this, WXLoginActivity.class);
        intent.putExtra("WxLoginData", mWxLoginData);
        startActivity(intent);
        finish();
    }


    @Override
    public void loginFailByNoAccount() {
        // The server found no account for the number, so registration is tried with the same phone
        // and typed code; registerSuccess then logs in.
        mPresenter.register(mEtMobileNum.getText().toString().trim(), mEtVerifyCode.getText().toString().trim());
    }

    @Override
    public void loginFail(String msg, String code) {
        toast(msg);
        try {
            JSONObject properties = new JSONObject();
            properties.put("loginMethod", loginMethod);
            properties.put("loginResult", "1");
            properties.put("loginFailureReason", code);
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            SensorsDataAPI.sharedInstance().track("login", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCodeSuccess(VerifyCodeData verifyCodeData) {
        // Storing the response unlocks the login tap and supplies the getData value that
        // mobileLogin sends.
        this.verifyCodeData = verifyCodeData;
        toast("获取验证码成功");
    }

    @Override
    public void getVoiceCodeSuccess(VerifyCodeData verifyCodeData) {
        // The voice-code response is not stored; the SMS response kept by getCodeSuccess is still
        // the one sent with mobileLogin.
        toast("获取语音验证码成功，请留言您的电话");
    }

    @Override
    public void getCodeFail(String msg) {
        toast(msg);
    }

    @Override
    public void getCodeVoiceFail(String msg) {
        toast(msg);
    }

    @Override
    public void getCheckFail() {
    }

    @Override
    public void getCheckSuccess() {
        // Example: phone "13800138000" with code "1234" logs in; a 10-digit phone gets the number
        // toast; an 11-digit phone with a 3-digit code gets the code toast. verifyCodeData is
        // non-null here because the login tap refused to start without it.
        if (mEtVerifyCode.getText().toString().trim().length() >= 4 && mEtMobileNum.getText().toString()
                .trim().length() == 11) {
            mPresenter.mobileLogin(mEtMobileNum.getText().toString().trim(),
                    mEtVerifyCode.getText().toString().trim(), verifyCodeData.getData());
        } else if (mEtMobileNum.getText().toString().trim().length() != 11) {
            toast("请输入正确的手机号");
        } else if (mEtVerifyCode.getText().toString().trim().length() < 4 || mEtVerifyCode.getText().toString()
                .trim().length() > 6) {
            toast("请输入正确的短信验证码");
        }
    }

    @Override
    public void registerFail(RegisterData data) {
        // The registration result is tracked under the "loginByWX" event name with signUp fields,
        // using the typed phone as the account.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("signUpresult", "1");
            properties.put("signUpacc", mEtMobileNum.getText().toString().trim());
            properties.put("signUpMethod", "1");
            properties.put("signUpFailureReason", data.getDetailMessage());
            properties.put("signUpChannelID", "");
            SensorsDataAPI.sharedInstance().track("loginByWX", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerSuccess() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("signUpresult", "0");
            properties.put("signUpacc", mEtMobileNum.getText().toString().trim());
            properties.put("signUpMethod", "1");
            properties.put("signUpFailureReason", "");
            properties.put("signUpChannelID", "");
            SensorsDataAPI.sharedInstance().track("loginByWX", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike getCheckSuccess, this needs exactly 6 code characters. When both the phone and
        // the code are wrong, no toast appears and nothing further happens.
        if (mEtVerifyCode.getText().toString().trim().length() == 6 && mEtMobileNum.getText().toString().trim().length() == 11) {
            mPresenter.mobileLogin(mEtMobileNum.getText().toString().trim(), mEtVerifyCode.getText().toString().trim(), verifyCodeData.getData());
        } else if (mEtVerifyCode.getText().toString().trim().length() == 6 && mEtMobileNum.getText().toString().trim().length() != 11) {
            toast("请输入正确的手机号");
        } else if (mEtVerifyCode.getText().toString().trim().length() != 6 && mEtMobileNum.getText().toString().trim().length() == 11) {
            toast("请输入正确的短信验证码");
        }
    }

    @Override
    public void selectRegisterFormConfigMallSuccess(SelectRegisterFormConfigMallData data) {
        // Routes after phone login. A config value other than "0" together with isPartFill "0"
        // opens the login-check web page, passing the value as skipValue, and leaves this screen
        // open. Every other outcome, including a null response, runs the usual detail,
        // return-to-web, search or main routing and finishes.
        if (data != null && data.getData() != null) {
            if (!data.getData().getConfigValue().equals("0")) {
                if (data.getData().getIsPartFill().equals("0")) {
                    Intent intent = new Intent(getActivity(), CommonWebViewActivityForAd.class);
                    if ("true".equals(getResources().getString(R.string.app_debug))) {
                        intent.putExtra("url", "https://m.mall.example/#/authority/loginCheck?skipValue=" + data.getData().getConfigValue());
                    } else {
                        intent.putExtra("url", "https://m.mall.example/#/authority/loginCheck?skipValue=" + data.getData().getConfigValue());
                    }
                    intent.putExtra("title", "");
                    intent.putExtra("id", "");
                    startActivity(intent);
                } else {
                    if (NorsaZaApplication.getInstance().isToDetail()) {
                        NorsaZaApplication.getInstance().setToDetail(false);
                        Intent intent = new Intent(this, GoodDetailActivity.class);
                        if (NorsaZaApplication.getInstance().getProductId() != null && !NorsaZaApplication.getInstance().getProductId().equals("")) {
                            intent.putExtra("productId", NorsaZaApplication.getInstance().getProductId());
                            startActivity(intent);
                            finish();
                        } else {
                            startActivity(new Intent(this, MainActivity.class));
                            finish();
                        }
                    } else if (NorsaZaApplication.getInstance().isReturnToCJ()) {
                        NorsaZaApplication.getInstance().setReturnToCJ(false);
                        NorsaZaApplication.getInstance().setReturnToCJForLogin(true);
                        Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                        intent.putExtra("url", NorsaZaApplication.getApplication().getReturnToCJUrl());
                        intent.putExtra("title", "");
                        intent.putExtra("from_now", true);
                        intent.putExtra("id", "");
                        startActivity(intent);
                        finish();
                    } else {
                        if (NorsaZaApplication.getInstance().isToSearch()) {
                            try {
                                NorsaZaApplication.getInstance().setToSearch(false);
                                Intent intentSerach = new Intent(this, TakePhotoActivity.class);
                                startActivity(intentSerach);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent intent = new Intent(this, MainActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }
                }
            } else {
                if (NorsaZaApplication.getInstance().isToDetail()) {
                    NorsaZaApplication.getInstance().setToDetail(false);
                    Intent intent = new Intent(this, GoodDetailActivity.class);
                    if (NorsaZaApplication.getInstance().getProductId() != null && !NorsaZaApplication.getInstance().getProductId().equals("")) {
                        intent.putExtra("productId", NorsaZaApplication.getInstance().getProductId());
                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                } else if (NorsaZaApplication.getInstance().isReturnToCJ()) {
                    NorsaZaApplication.getInstance().setReturnToCJ(false);
                    NorsaZaApplication.getInstance().setReturnToCJForLogin(true);
                    Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                    intent.putExtra("url", NorsaZaApplication.getApplication().getReturnToCJUrl());
                    intent.putExtra("title", "");
                    intent.putExtra("from_now", true);
                    intent.putExtra("id", "");
                    startActivity(intent);
                    finish();
                } else {
                    if (NorsaZaApplication.getInstance().isToSearch()) {
                        try {
                            NorsaZaApplication.getInstance().setToSearch(false);
                            Intent intentSerach = new Intent(this, TakePhotoActivity.class);
                            startActivity(intentSerach);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        } else {
            if (NorsaZaApplication.getInstance().isToDetail()) {
                NorsaZaApplication.getInstance().setToDetail(false);
                Intent intent = new Intent(this, GoodDetailActivity.class);
                if (NorsaZaApplication.getInstance().getProductId() != null && !NorsaZaApplication.getInstance().getProductId().equals("")) {
                    intent.putExtra("productId", NorsaZaApplication.getInstance().getProductId());
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            } else if (NorsaZaApplication.getInstance().isReturnToCJ()) {
                NorsaZaApplication.getInstance().setReturnToCJ(false);
                NorsaZaApplication.getInstance().setReturnToCJForLogin(true);
                Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                intent.putExtra("url", NorsaZaApplication.getApplication().getReturnToCJUrl());
                intent.putExtra("title", "");
                intent.putExtra("from_now", true);
                intent.putExtra("id", "");
                startActivity(intent);
                finish();
            } else {
                if (NorsaZaApplication.getInstance().isToSearch()) {
                    try {
                        NorsaZaApplication.getInstance().setToSearch(false);
                        Intent intentSerach = new Intent(this, TakePhotoActivity.class);
                        startActivity(intentSerach);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes back key-down. The first press shows the exit toast and raises backCount to 2,
        // and the next one calls shutDown; backCount is never reset, so after one warning any
        // later press exits.
        event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (backCount == 2) {
                shutDown();
            } else {
                this.toast(getString(R.string.exit));
                backCount++;
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Runs the framework back handling first, then applies the same two-press count as
        // dispatchKeyEvent, sharing backCount with it.
        super.onBackPressed();

        if (backCount == 2) {
            shutDown();
        } else {
            this.toast(getString(R.string.exit));
            backCount++;
        }
    }

    /**
     * 退出应用
     */
    private void shutDown() {
        // Finishes this screen first, then asks the application to close its other tracked
        // activities.
        this.finish();
        NorsaZaApplication.getInstance().exitAllActivity();
    }
}
