/*
 * Receives the WeChat SDK's reply to an authorization request, turns the returned code into a
 * login through LoginWXPresenter, and then picks the next screen. Control runs from onCreate or
 * onNewIntent through handleIntent to onResp, which calls wxLogin. The presenter then calls one of
 * wxLoginSuccess, wxLoginFailNoUser or wxLoginFail, and only wxLoginSuccess goes on to request the
 * registration config and reach selectRegisterFormConfigMallSuccess. The last login reply is kept
 * in mWxLoginData so that the config step can store the token again. The destination depends on
 * flags held in NorsaZaApplication (to-detail, return-to-CJ, to-search), and each branch clears
 * the flag it acts on.
 */
package com.norsaza.client.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.SelectRegisterFormConfigMallData;
import com.norsaza.client.activity.bean.WxLoginData;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.login.WXLoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.search.TakePhotoActivity;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.config.ConfigData;
import com.norsaza.client.utils.Logger;
import com.norsaza.client.web.CommonWebViewActivity;
import com.norsaza.client.web.CommonWebViewActivityForAd;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ActivityManager;

public class WXEntryActivity extends BaseUiActivity implements IWXAPIEventHandler,
        ILoginWXlView{
	/**
	 * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
	 * first.
	 */
	private IWXAPI api;
	/**
	 * Authorization code from the latest SendAuth.Resp; it stays empty until an ERR_OK auth reply
	 * arrives.
	 */
	private String code = "";
    private LoginWXPresenter mPresenter;

    /**
     * Last reply passed to any of the three login callbacks; selectRegisterFormConfigMallSuccess
     * reads it later to choose the token.
     */
    WxLoginData mWxLoginData;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityManager.getInstance().register(this);
		NorsaZaApplication.getInstance().getManager().addActivity(this);
        // Created before handleIntent below, because handleIntent can call onResp, and onResp uses
        // mPresenter.
        mPresenter= new LoginWXPresenter(this);
		
		api = WXAPIFactory.createWXAPI(WXEntryActivity.this, ConfigData.WX_APP_ID, true);
		api.registerApp(ConfigData.WX_APP_ID);

		try {
			// A false result means the intent held nothing the SDK could handle, so the activity
			// closes at once. An exception is only printed, which leaves the activity open.
			boolean result = api.handleIntent(getIntent(), this);
			if (!result) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// From here on, getIntent() returns the new intent.
		setIntent(intent);
		api.handleIntent(intent, this);

		// finish() runs whatever handleIntent did, unlike onCreate, which finishes only when
		// handleIntent returns false.
		finish();
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
        Logger.e("WXEntry","baseResp:"+ baseResp.errStr+","+baseResp.openId+","+baseResp.transaction+","+baseResp.errCode);
        String result = "";
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Share results (SendMessageToWX.Resp) also arrive here; only an auth response
                // logs in.
                if (!(baseResp instanceof SendAuth.Resp)) {
                    finish();
                    break;
                }
                code = ((SendAuth.Resp) baseResp).code;
                String keyCode = "";
                // Only the exact resource text "true" in app_debug selects the test keyCode; any
                // other value selects the production one.
                if("true".equals(getResources().getString(R.string.app_debug))){
                    keyCode = "open_wx_app_test";
                }else{
                    keyCode = "open_wx_app_prd";
                }
                // Login continues asynchronously, and the activity stays open until one of the
                // presenter callbacks closes it.
                mPresenter.wxLogin(code,"app",keyCode);
                break;
            // Cancel, denial and every other error code follow one pattern: toast a message, call
            // returnLoginActivity(0), then finish.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "发送取消";
                toast(result);
                returnLoginActivity(0);
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "发送被拒绝";
                toast(result);
                returnLoginActivity(0);
                finish();
                break;
            default:
                result = "发送返回";
                toast(result);
                returnLoginActivity(0);
                finish();
                break;
        }

	}
	 
	public void returnLoginActivity(int login) {
	}

    @Override
    public void wxLoginSuccess(WxLoginData data) {
	    // auth is preferred, and thirdToken is used only when auth is null. The chosen token marks
	    // the app as logged in and is cached under LoginActivity.LOGIN_TOKEN. When neither token
	    // exists nothing is stored, yet the config request below still runs.
	    mWxLoginData = data;
	    if(mWxLoginData != null && mWxLoginData.getData() != null
                && mWxLoginData.getData().getAuth() != null){
            NorsaZaApplication.getApplication().setIslogin(true);
            NorsaZaApplication.getApplication().setToken(mWxLoginData.getData().getAuth());
            ACache.get(getActivity()).put(LoginActivity.LOGIN_TOKEN , mWxLoginData.getData().getAuth());
        }else if(data != null && data.getData() != null && mWxLoginData.getData().getThirdToken() != null){
            NorsaZaApplication.getApplication().setIslogin(true);
            NorsaZaApplication.getApplication().setToken(mWxLoginData.getData().getThirdToken());
            ACache.get(getActivity()).put(LoginActivity.LOGIN_TOKEN , mWxLoginData.getData().getThirdToken());
        }
        // Runs after every successful login, whether or not a token was stored; the next screen is
        // chosen in selectRegisterFormConfigMallSuccess.
        mPresenter.selectRegisterFormConfigMall();
    }

    @Override
    public void wxLoginFailNoUser(WxLoginData data) {
        mWxLoginData = data;
        Intent intent = new Intent(WXEntryActivity.this, WXLoginActivity.class);
        // The whole reply is passed on under the key "WxLoginData", so WxLoginData has to be a
        // type an Intent extra accepts (Serializable or Parcelable).
        intent.putExtra("WxLoginData",mWxLoginData);
        startActivity(intent);
        finish();
    }

    @Override
    public void wxLoginFail(WxLoginData data) {
        // Navigates the same way as wxLoginFailNoUser, then also toasts the server's detail
        // message. The presenter sends null bodies here, so data is checked before that toast.
        mWxLoginData = data;
        Intent intent = new Intent(WXEntryActivity.this, WXLoginActivity.class);
        intent.putExtra("WxLoginData",mWxLoginData);
        startActivity(intent);
        finish();
        // The toast uses the application context, which outlives this already finished activity.
        if(data != null && data.getData() != null){
            CustomToast.makeText(getApplicationContext(), data.getData().getDetailMessage(),
                    Toast.LENGTH_SHORT).show();
        }
	}

	@Override
    public void selectRegisterFormConfigMallSuccess(SelectRegisterFormConfigMallData data) {
	    // There are three outcomes. If the config value is not "0" and isPartFill is "0", the
	    // profile-completion web page opens. If the config value is not "0" and isPartFill
	    // differs, the pending destination opens. A config value of "0", or a null reply, stores
	    // the token again and then opens the pending destination. A null reply comes from the
	    // presenter's onFail, so a failed config request still leads on.
	    if(data != null && data.getData() != null){
	        // getConfigValue() and getIsPartFill() must be non-null here, because equals is called
	        // on them.
	        if(!data.getData().getConfigValue().equals("0")){
	            if(data.getData().getIsPartFill().equals("0")){
                    //跳转资料补充页面去
                    Intent intent = new Intent(getActivity(), CommonWebViewActivityForAd.class);
                    // Both branches build the same URL, with the config value appended as
                    // skipValue.
                    if("true".equals(this.getResources().getString(R.string.app_debug))){
                        intent.putExtra("url", "https://m.mall.example/#/authority/loginCheck?skipValue="+data.getData().getConfigValue());
                    }else{
                        intent.putExtra("url", "https://m.mall.example/#/authority/loginCheck?skipValue="+data.getData().getConfigValue());
                    }
                    intent.putExtra("title", "");
                    intent.putExtra("id", "");
                    // This branch starts the web page without finish() and does not store the
                    // token again.
                    startActivity(intent);
                }else {
                    // Destinations are tried in this order: product detail, the return-to-CJ page,
                    // photo search, then MainActivity. Each flag is cleared before navigating, so
                    // it takes effect only once.
                    if(NorsaZaApplication.getInstance().isToDetail()){
                        NorsaZaApplication.getInstance().setToDetail(false);
                        Intent intent = new Intent(WXEntryActivity.this,GoodDetailActivity.class);
                        // A null or empty productId falls back to MainActivity; toDetail has
                        // already been cleared either way.
                        if(NorsaZaApplication.getInstance().getProductId() != null && !NorsaZaApplication.getInstance().getProductId().equals("")){
                            intent.putExtra("productId", NorsaZaApplication.getInstance().getProductId());
                            startActivity(intent);
                            finish();
                        }else{
                            startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                            finish();
                        }
                    }else if(NorsaZaApplication.getInstance().isReturnToCJ()){
                        //跳转到抽奖活动页面
                        NorsaZaApplication.getInstance().setReturnToCJ(false);
                        // Swaps the returnToCJ flag for returnToCJForLogin before the page opens.
                        NorsaZaApplication.getInstance().setReturnToCJForLogin(true);
                        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                        // This branch opens the URL saved in the application, while the other two
                        // return-to-CJ branches open a fixed page.
                        intent.putExtra("url", NorsaZaApplication.getApplication().getReturnToCJUrl());//这个是获取上次网页url
                        intent.putExtra("title", "");
                        intent.putExtra("from_now", true);
                        intent.putExtra("id", "");
                        startActivity(intent);
                        finish();

                    }else{
                        if(NorsaZaApplication.getInstance().isToSearch()){
                            // An exception while opening the photo screen is only printed;
                            // finish() below still runs.
                            try {
                                NorsaZaApplication.getInstance().setToSearch(false);
                                Intent intentSerach = new Intent(this,TakePhotoActivity.class);
                                startActivity(intentSerach);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else {
                            Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }
                }
            }else{
                // Config value "0": same token choice as in wxLoginSuccess, read from the saved
                // mWxLoginData and stored again before navigating.
                if(mWxLoginData != null && mWxLoginData.getData() != null
                        && mWxLoginData.getData().getAuth() != null){
                    NorsaZaApplication.getApplication().setIslogin(true);
                    NorsaZaApplication.getApplication().setToken(mWxLoginData.getData().getAuth());
                    ACache.get(getActivity()).put(LoginActivity.LOGIN_TOKEN , mWxLoginData.getData().getAuth());
                }else if(mWxLoginData != null && mWxLoginData.getData() != null && mWxLoginData.getData().getThirdToken() != null){
                    NorsaZaApplication.getApplication().setIslogin(true);
                    NorsaZaApplication.getApplication().setToken(mWxLoginData.getData().getThirdToken());
                    ACache.get(getActivity()).put(LoginActivity.LOGIN_TOKEN , mWxLoginData.getData().getThirdToken());
                }
                if(NorsaZaApplication.getInstance().isToDetail()){
                    NorsaZaApplication.getInstance().setToDetail(false);
                    Intent intent = new Intent(WXEntryActivity.this,GoodDetailActivity.class);
                    if(NorsaZaApplication.getInstance().getProductId() != null && !NorsaZaApplication.getInstance().getProductId().equals("")){
                        intent.putExtra("productId", NorsaZaApplication.getInstance().getProductId());
                        startActivity(intent);
                        finish();
                    }else{
                        startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                        finish();
                    }
                }else if(NorsaZaApplication.getInstance().isReturnToCJ()){
                    //跳转到抽奖活动页面
                    NorsaZaApplication.getInstance().setReturnToCJ(false);
                    NorsaZaApplication.getInstance().setReturnToCJForLogin(true);
                    Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                    intent.putExtra("url", "https://m.mall.example/#/activity/appLotteryPage/app");
                    intent.putExtra("title", "");
                    intent.putExtra("from_now", true);
                    intent.putExtra("id", "");
                    startActivity(intent);
                    finish();

                }else{
                    if(NorsaZaApplication.getInstance().isToSearch()){
                        try {
                            NorsaZaApplication.getInstance().setToSearch(false);
                            Intent intentSerach = new Intent(this,TakePhotoActivity.class);
                            startActivity(intentSerach);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }

        }else{
            // A null reply or a null data object is handled exactly like the "0" branch above.
            if(mWxLoginData != null && mWxLoginData.getData() != null
                    && mWxLoginData.getData().getAuth() != null){
                NorsaZaApplication.getApplication().setIslogin(true);
                NorsaZaApplication.getApplication().setToken(mWxLoginData.getData().getAuth());
                ACache.get(getActivity()).put(LoginActivity.LOGIN_TOKEN , mWxLoginData.getData().getAuth());
            }else if(mWxLoginData != null && mWxLoginData.getData() != null && mWxLoginData.getData().getThirdToken() != null){
                NorsaZaApplication.getApplication().setIslogin(true);
                NorsaZaApplication.getApplication().setToken(mWxLoginData.getData().getThirdToken());
                ACache.get(getActivity()).put(LoginActivity.LOGIN_TOKEN , mWxLoginData.getData().getThirdToken());
            }
            if(NorsaZaApplication.getInstance().isToDetail()){
                NorsaZaApplication.getInstance().setToDetail(false);
                Intent intent = new Intent(WXEntryActivity.this,GoodDetailActivity.class);
                if(NorsaZaApplication.getInstance().getProductId() != null && !NorsaZaApplication.getInstance().getProductId().equals("")){
                    intent.putExtra("productId", NorsaZaApplication.getInstance().getProductId());
                    startActivity(intent);
                    finish();
                }else{
                    startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                    finish();
                }
            }else if(NorsaZaApplication.getInstance().isReturnToCJ()){
                //跳转到抽奖活动页面
                NorsaZaApplication.getInstance().setReturnToCJ(false);
                NorsaZaApplication.getInstance().setReturnToCJForLogin(true);
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                intent.putExtra("url", "https://m.mall.example/#/activity/appLotteryPage/app");
                intent.putExtra("title", "");
                intent.putExtra("from_now", true);
                intent.putExtra("id", "");
                startActivity(intent);
                finish();

            }else{
                if(NorsaZaApplication.getInstance().isToSearch()){
                    try {
                        NorsaZaApplication.getInstance().setToSearch(false);
                        Intent intentSerach = new Intent(this,TakePhotoActivity.class);
                        startActivity(intentSerach);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the ActivityManager.register call in onCreate.
		ActivityManager.getInstance().removeActivity(this);
	}

}
