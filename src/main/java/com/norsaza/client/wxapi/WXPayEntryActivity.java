/*
 * Receives WeChat SDK replies through the application's shared iwxapi handle. For replies of type
 * 5, it broadcasts the result code to this app's own package under the action com.orderpay and
 * then closes. Replies of any other type are only logged in debug builds and leave the activity
 * open.
 */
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

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
	/**
	 * errCode of the latest reply, stored before doSendNotify reads it.
	 */
	private int code;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentWithOutTitle(R.layout.layout_wxpay);
        
    	// Uses the shared NorsaZaApplication.iwxapi instance rather than creating its own.
    	NorsaZaApplication.iwxapi.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		if(ConfigData.isDebug){
			Log.e(TAG, "resp : "+resp);
		}
		code = resp.errCode;
		if(resp.getType() == 5){
			doSendNotify();
		}
	}
	
	private void doSendNotify(){
		Intent payIntent = new Intent("com.orderpay");
		// setPackage limits delivery to receivers inside this app; the "retcode" extra carries the
		// SDK's errCode.
		payIntent.setPackage(getPackageName());
		payIntent.putExtra("retcode", code);
		sendBroadcast(payIntent);
		finish();
	}
}
