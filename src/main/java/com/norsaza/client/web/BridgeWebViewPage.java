/*
 * Wires a JavaScript bridge web view to its host activity by registering named handlers that the
 * page can call. The constructor registers every handler at once, so the page can call them as
 * soon as the object exists. The handlers open a product detail screen, start an image picker,
 * load another URL into the same view, or only log.
 */
package com.norsaza.client.web;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;

import java.util.Map;

/**
 * webview页面基类
 *
 */
public class BridgeWebViewPage {
	//支付宝挑战标识
	public static final String APPID = "YOUR_ALIPAY_APP_ID";
	
	private static final String tag = BridgeWebViewPage.class
			.getSimpleName();
	protected Activity ctx;
	private final String TAG="BridgeWebViewPage";
	private BridgeWebView webView;
	/**
	 * 获取obj 图片后callback
	 */
	private CallBackFunction showPhotoCallBack;
	/**
	 * Request code passed with the picker intent so the activity's result callback can tell this
	 * result apart.
	 */
	public static final int PIC_RESULT = 12321;
	public static final int PHOTO_REQUEST_CUT = 12421;// 结果
	
	/**
	 * 微信支付回调
	 */
	private CallBackFunction wxpayCallBack;

	
	/**
	 * 支付宝支付回调
	 */
	private CallBackFunction alipayCallBack;
	/**
	 * 主页传递过来的额外参数。
	 */
	private Map<String,String> exParams;
	
	public BridgeWebViewPage(Activity ctx,
			BridgeWebView bridgeWebView) {
		super();
		this.ctx = ctx;
		this.webView = bridgeWebView;
		regJsMethod();
	}

	private void regJsMethod() {
		// 注册js要调用的方法

		webView.registerHandler("getGoodDetail", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// 打开商品详情

				Log.i(tag, "getGoodDetail");
				// The page's data string becomes the product id unchanged, and the shop id is
				// always "home".
				Intent intent = new Intent(ctx, GoodDetailActivity.class);
				intent.putExtra("productId", data);
				intent.putExtra("shopId", "home");
				ctx.startActivity(intent);
			}
		});
		webView.registerHandler("logout", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				Log.i(tag, "logout");
			}
		});
		webView.registerHandler("reLogin", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				Log.i(tag, "reLogin");
			}
		});

		webView.registerHandler("showPhoto", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				Log.i(tag, "showPhoto:" + data);
				// 选择照片
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				ctx.startActivityForResult(intent, PIC_RESULT);
				// The callback is kept in a field because the chosen image comes back later
				// through the activity result; a second call before then overwrites the earlier
				// callback.
				showPhotoCallBack = function;
			}

		});

		webView.registerHandler("openNewWebview", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				Log.i(tag, "openNewWebview");
				// Replaces the page in this same view rather than creating another one.
				webView.loadUrl(data);
			}
		});



	}

	
}
