package com.norsaza.client.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.config.ConfigData;
import com.norsaza.client.web.BaseActivity;

public class WXShareEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
	private int code;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentWithOutTitle(R.layout.layout_wxpay);
        
    	// Uses the shared NorsaZaApplication.iwxapi instance rather than creating its own.
    	NorsaZaApplication.iwxapi.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if(ConfigData.isDebug){
			Log.e(TAG, "resp : "+resp);
		}

		code = resp.errCode;
		// Only responses of type 5 (pay) are broadcast; any other reply, such as a share's,
		// just closes the activity.
		if(resp.getType() == 5){
			doSendNotify();
		} else {
			finish();
		}
	}
	
	private void doSendNotify(){
		// The action and extra are the same as in WXPayEntryActivity, so "com.orderpay" receivers
		// cannot tell which activity sent the result.
		Intent payIntent = new Intent("com.orderpay");
		payIntent.setPackage(getPackageName());
		payIntent.putExtra("retcode", code);
		sendBroadcast(payIntent);
		finish();
	}


}
