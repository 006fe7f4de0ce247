/*
 * Provides two JavaScript-callable methods that open native screens from the given activity: a
 * product detail screen for the passed id with shopId set to "home", and the main screen on its
 * home tab.
 */
package com.norsaza.client.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.main.MainActivity;

public class MyJavaSctiptInterface {
	private Activity mActivity;


	public MyJavaSctiptInterface(Activity activity) {
		this.mActivity = activity;
	}

	@JavascriptInterface
	public void getGoodDetail(String s) {
		Intent intent = new Intent(mActivity, GoodDetailActivity.class);
		intent.putExtra("productId", s);
		intent.putExtra("shopId", "home");
		mActivity.startActivity(intent);
	}
	
	@JavascriptInterface
	public void gotoHome() {
		Intent intent = new Intent(mActivity, MainActivity.class);
		intent.putExtra("togo", "home");
		mActivity.startActivity(intent);
	}

}
