/*
 * Shows a web page inside the app and sends certain page links and JavaScript calls to native
 * screens. onCreate reads the URL, optional raw HTML, optional id suffix and bind flag from the
 * Intent and puts the token header in place, then init sets up the title bar and initData checks
 * the network, configures the WebView, sets the login cookie and loads the page. The WebViewClient
 * intercepts navigation: home and product-list hash routes open native activities, payment-result
 * paths close the page, and other links load with the appToken header only when they share the
 * host of the starting URL. The loadingFinished and redirect flags are shared by
 * shouldOverrideUrlLoading, onPageStarted and onPageFinished, so native jumps in onPageFinished
 * fire only for a load that was not interrupted. The title-bar button, the back key and the
 * top-right menu share one rule for going back: a pending return-to-home flag wins, then WebView
 * history, then finishing.
 */
package com.norsaza.client.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.home.goodlist.GoodListActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.widgt.ButtomDialogJhcView;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.config.WechatShareManager;
import com.norsaza.client.utils.CommonUtil;
import com.norsaza.client.utils.Logger;
import com.norsaza.client.utils.ShareCarProgress;

import sylavo.appTools.ACache;
import sylavo.appTools.StatusBarUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class CommonWebViewActivityForMain extends FragmentActivity implements View.OnClickListener {
	Uri cameraUri;
	String imagePaths;
	int progress = 0;
	String compressPath = "";
	private WebView webView;
	public static final String URL = "url";
	public static final String TITLE = "title";
	/**
	 * Only the presence of this key matters: onCreate sets fromNow from containsKey, so even a
	 * false value counts as set.
	 */
	public static final String FROM_NOW = "from_now";
	/**
	 * Because it is static, every instance of this activity shares it; onKeyDown runs its own back
	 * handling only while it is 0.
	 */
	public static int state = 0;
	private String TAG = "CommonWebViewActivity";
	private boolean fromNow = true;
	private boolean fromNow_two = false;
	/**
	 * When non-empty, initData loads this markup with loadData instead of loading url.
	 */
	private String htmlcode = "";
	private boolean isSuccess = false;
	/**
	 * Set in init to 30% of the screen width as a pixel string, e.g. a 1080 px wide phone gives
	 * (int)(324.0) = "324px"; strHeight copies it.
	 */
	private String strWidth = null;
	private String strHeight = null;
	/**
	 * A value of -1 means unset; chargeUrl replaces it before building the pricing query.
	 */
	private long cityId = -1;
	private int accountType = -1;
	/**
	 * Appended to the URL before loading; initData clears it after the first load, and WebView
	 * callbacks arrive later on the main thread, so the appends in shouldOverrideUrlLoading
	 * normally see an empty string.
	 */
	private String id = "";
	private boolean isLogin=false;


	private ConnectivityManager cm;

	protected TextView nav_right_text_button;
	protected TextView title_left;
	/**
	 * Reassigned each time the top-right menu opens, together with the four fields below.
	 */
	private LinearLayout ll_jhc_dialog;
	private LinearLayout ll_home;//底部dialog
	private LinearLayout ll_kf;//底部dialog
	private LinearLayout ll_person;//底部dialog
	private LinearLayout ll_share;//底部dialog



	protected TextView title_title;
	private String title;
	private String url;

	/**
	 * Obtained in onCreate and used only by the menu's share item.
	 */
	private WechatShareManager mShareManager;
	/**
	 * Holds the appToken entry put in onCreate; it is sent with the first load and with links on
	 * the starting URL's host.
	 */
	private Map headers = new HashMap();

	// 网络连接失败时关闭页面并提示
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Closes the loading dialog and destroys the WebView, then shows a failure dialog
			// whose OK button finishes the activity; any exception while building or showing it is
			// only printed.
			ShareCarProgress.closeProgress();
			webView.destroy();
			try {
				new AlertDialog.Builder(CommonWebViewActivityForMain.this).setTitle(getResources().getString(R.string.webview_notice_connectfail)).setMessage(getResources().getString(R.string.webview_notice_networkbad))
						.setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog, int which) {
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
								finish();
							}
						}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Finds the title-bar views and wires their clicks; the title set here is the placeholder from
	 * onCreate, which onReceivedTitle later replaces with the page title.
	 */
	private void init() {
		title_left = (TextView)findViewById(R.id.nav_left_text);
		title_title = (TextView) this.findViewById(R.id.center_title);
		nav_right_text_button = (TextView)findViewById(R.id.nav_right_text_button);

		title_title.setText(title);
		title_left.setOnClickListener(this);
		nav_right_text_button.setOnClickListener(this);
		title_left.setVisibility(View.VISIBLE);

		Drawable drawble = getResources().getDrawable(R.drawable.icon_good_more);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
		// the icon has zero size.
		drawble.setBounds(0,0,drawble.getMinimumWidth(),drawble.getMinimumHeight());
		nav_right_text_button.setCompoundDrawables(drawble,null,null,null);

		strWidth = (int) ((CommonUtil.getPhoneWidth(this)) * 0.3) + "px";
		strHeight = strWidth;
	}


	private boolean isbind;

	/**
	 * Needs onCreate to have set url, id, htmlcode and headers, and init to have found
	 * title_title, because the chrome client writes the page title into it.
	 */
	@SuppressLint({ "WrongConstant", "WrongViewCast" })
	private void initData() {
		intentForBack = new Intent();

		cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		// Airplane mode is checked first; otherwise a missing or unavailable active network
		// triggers the same kind of dialog. Neither dialog stops the rest of the method, so the
		// WebView is still set up and loaded, and only pressing OK finishes the activity.
		if (CommonUtil.IsAirplaneMode(this)) {
			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.webview_notice_connectfail)).setMessage(getResources().getString(R.string.webview_notice_mobileisflying))
					.setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int which) {
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
							finish();
						}
					}).show();
		} else {
			if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable()) {
				new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.webview_notice_connectfail)).setMessage(getResources().getString(R.string.webview_notice_networkbad))
						.setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog, int which) {
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
								finish();
							}
						}).show();
			}
		}

		webView = (WebView) findViewById(R.id.wv_question);

		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// Replaces the whole user agent with a fixed string, so pages see this value and not the
		// system default.
		webView.getSettings().setUserAgentString("Android/NorsaZa");
		Logger.i(TAG,"userAgent="+webView.getSettings().getUserAgentString());

		if (Build.VERSION.SDK_INT >= 21) {
			//  在安卓5.0以上版本这种适配关闭就可以了，方法是 WebSettings.setMixedContentMode(),
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		//启用DOM存储
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		webView.getSettings().setUseWideViewPort(true);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Only 120, 160 and 240 dpi choose a default zoom; any other density keeps the WebView
		// default.
		int mDensity = metrics.densityDpi;
		if (mDensity == 120) {
			// LDPI 单位长度的像素数量少，普屏密度小
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (mDensity == 160) {
			// MDPI
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (mDensity == 240) {
			// HDPI 单位长度的像素数量多，高清密度高
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Removes those interface names, then exposes JsInterface as window.app so page scripts
		// can call gotoHome, getGoodDetail and gotoLogin.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.addJavascriptInterface(new JsInterface(getApplicationContext()),"app");

		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// The login token travels as the appLoginToken cookie for the starting URL, and as the
		// appToken header when headers are sent.
		cookieManager.setCookie(url, "appLoginToken="+ NorsaZaApplication.getInstance().getToken());
		CookieSyncManager.getInstance().sync();

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e(TAG, "shouldOverrideUrlLoading, url = " + url);
				// A new navigation before the previous page finished marks a redirect, so the
				// interrupted page's onPageFinished skips the native jumps.
				if(!loadingFinished) {
					redirect = true;
				}

				loadingFinished = false;

				//跳至首页
				if (url.contains("#/home")){
					Intent intent = new Intent(CommonWebViewActivityForMain.this,MainActivity.class);
					intent.putExtra("togo","home");
					startActivity(intent);
					return true;
				}

				//跳至商品列表
				if (url.contains("#/show/showIndex")){
					// For example "…#/show/showIndex/12" splits into two parts and "12" becomes
					// appLinkTypeValue; with nothing after the slash, split drops the trailing
					// empty part, the length is 1, and the link loads as usual.
					String[] str = url.split("#/show/showIndex/");
					if (str.length>1) {
						Intent intent = new Intent(CommonWebViewActivityForMain.this, GoodListActivity.class);
						intent.putExtra("appLinkTypeValue", str[1]);
						startActivity(intent);
						return true;
					}


				}

				try {
					URL url1 = new URL(url);
					String reqPath = url1.getPath();

					// Only the path is tested, so query parameters do not change the match; both
					// payment results close the page instead of loading.
					if (reqPath.contains("/paymobile/query/pay/success")) {
						finish();
						return true;
					}
					else if(reqPath.contains("pay!yeepayBindCardCallBack.do")){

						finish();
						return true;
					}



					if(!id.equals("")) {
						url = url + id;
					}
					// Hosts are compared ignoring case; only links on the starting URL's host get
					// the appToken header, all others load without it.
					if (isOwnHost(url)) {
						view.loadUrl(url, headers);
					} else {
						view.loadUrl(url);
					}
					return true;
				} catch (MalformedURLException e) {
					// For a link that java.net.URL cannot parse, such as a scheme it has no
					// handler for, control reaches the lines below and the link loads with the
					// headers without a host check.
					e.printStackTrace();
				}

				if(!id.equals("")) {
					url = url + id;
				}
				view.loadUrl(url, headers);

				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.e(TAG, "onPageFinished, url = " + url);
				// With no redirect pending, the load counts as settled; otherwise the else branch
				// clears redirect so the next page's finish is treated as settled.
				if(!redirect){
					loadingFinished = true;
				}
				// Closes the progress dialog on every finish, including interrupted loads, so it
				// cannot stay on screen.
				ShareCarProgress.closeProgress();
				if(loadingFinished && !redirect){
					// 页面加载完毕

					//跳至首页
					if (url.contains("#/home")){
						Intent intent = new Intent(CommonWebViewActivityForMain.this,MainActivity.class);
						intent.putExtra("togo","home");
						startActivity(intent);
					}

					//跳至商品列表
					if (url.contains("#/show/showIndex")){
						String[] str = url.split("#/show/showIndex/");
						if (str.length>1) {
							Intent intent = new Intent(CommonWebViewActivityForMain.this, GoodListActivity.class);
							intent.putExtra("appLinkTypeValue", str[1]);
							startActivity(intent);
							finish();
							return;
						}


					}

					Log.e(TAG, "onPageFinished, Close Dialog");
				} else{
					redirect = false;
				}

			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancels the load on any SSL error, so a page with a certificate problem is not
				// shown.
				handler.cancel();
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				Log.e(TAG, "onPageStarted, url = " + url);

				// Marks the load as running; the progress dialog is shown only if not already
				// visible, so redirect chains do not open several dialogs.
				loadingFinished = false;
				if (!ShareCarProgress.isShowing()) {
					Log.e(TAG, "onPageStarted, Show Dialog");
					ShareCarProgress.showProgress(CommonWebViewActivityForMain.this, getResources().getString(R.string.app_loading));
				}
			}
		});

		// JavaScript is enabled before the first load below, so the first page's scripts and the
		// app bridge work.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient(){

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				// Keeps only the first callback while one is pending; no chooser is launched here,
				// and onActivityResult answers the pending callback with null. The one-argument
				// and three-argument overloads below both pass to this one.
				if(mUploadMessage == null) {
					mUploadMessage = uploadMsg;
				}
			}

			public void openFileChooser(
					ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "");
			}

			public void openFileChooser(
					ValueCallback<Uri> uploadMsg, String acceptType,
					String capture) {
				openFileChooser(uploadMsg, acceptType);
			}


			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Replaces the placeholder title with the page's own title whenever the page
				// reports one.
				if(title != null) {
					title_title.setText(title);
				}
			}
		});
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		if(htmlcode.equals("")) {
			try {
				// Only the pricing page gets city and account parameters, added before any id
				// suffix.
				if (url.contains("passengerPricing.shtml")) {
						url = chargeUrl(url);
				}

				if(!id.equals("")) {
					url = url + id;
				}

				// A null url throws at contains, which this catch swallows, so the WebView stays
				// blank.
				webView.loadUrl(url, headers);
			} catch (Exception e) {

			}
		} else{
			// Raw markup is loaded without a base URL, so its relative links have nothing to
			// resolve against.
			webView.loadData(htmlcode, "text/html", "UTF-8");
		}
		// Clearing id keeps later navigations from appending the suffix a second time.
		id = "";
	}

	/**
	 * Logs the download details, then hands the URL to an ACTION_VIEW intent so another app
	 * fetches the file.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Logger.i("tag", "url=" + url);
			Logger.i("tag", "userAgent=" + userAgent);
			Logger.i("tag", "contentDisposition=" + contentDisposition);
			Logger.i("tag", "mimetype=" + mimetype);
			Logger.i("tag", "contentLength=" + contentLength);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	private Intent intentForBack;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Answers any pending file-chooser callback with null and clears it so a later chooser can
		// register; super runs only when a callback was pending.
		if(mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		switch (v.getId()) {
			case R.id.finish_act:
				// The return-to-home flag is consumed: cleared, then MainActivity opens on home
				// and this page finishes.
				if(NorsaZaApplication.getInstance().isReturnToCJForLogin()) {
					NorsaZaApplication.getInstance().setReturnToCJForLogin(false);
					Intent intent = new Intent(CommonWebViewActivityForMain.this,MainActivity.class);
					intent.putExtra("togo","home");
					startActivity(intent);
					finish();
				} else {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						finish();
					}
				}

				break;
			case R.id.nav_left_text:
				if(NorsaZaApplication.getInstance().isReturnToCJForLogin()) {
					NorsaZaApplication.getInstance().setReturnToCJForLogin(false);
					Intent intent = new Intent(CommonWebViewActivityForMain.this,MainActivity.class);
					intent.putExtra("togo","home");
					startActivity(intent);
					finish();
				} else {
					// While isbind is set, the left button neither goes back nor finishes.
					if (!isbind) {
						if (webView.canGoBack()) {
							webView.goBack();
						} else {
							finish();
						}
					}
				}

				break;

			case R.id.nav_right_text_button:
				// Each tap inflates a fresh menu view and dialog; the listeners below close over
				// that dialog instance.
				LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				final View music_popunwindwow = layoutInflater.inflate(R.layout.dialog_triangle_common, null);//popwindw外面视图

				//dialog中控件点击事件
				ll_home = (LinearLayout)music_popunwindwow.findViewById(R.id.ll_home);
				ll_jhc_dialog = (LinearLayout)music_popunwindwow.findViewById(R.id.ll_jhc);
				ll_kf = (LinearLayout)music_popunwindwow.findViewById(R.id.ll_kf);
				ll_person = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_person);
				ll_share = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_share);

				final ButtomDialogJhcView mButtomDialogJhcView = new ButtomDialogJhcView(this, music_popunwindwow, false, false);
				mButtomDialogJhcView.show();


				//跳至首页
				ll_home.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						Intent intent = new Intent(CommonWebViewActivityForMain.this,MainActivity.class);
						intent.putExtra("togo","home");
						startActivity(intent);
						mButtomDialogJhcView.dismiss();
					}
				});

				//跳至集货仓
				ll_jhc_dialog.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						SensorsDataAutoTrackHelper.trackViewOnClick(view);

						// A non-null, non-empty cached LOGIN_TOKEN counts as logged in; otherwise
						// the login screen opens and this page finishes. The personal-centre item
						// uses the same test.
						if(ACache.get(CommonWebViewActivityForMain.this).getAsString(LoginActivity.LOGIN_TOKEN)!=null&&!ACache.get(CommonWebViewActivityForMain.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {//登录过

							Intent intent = new Intent(CommonWebViewActivityForMain.this,MainActivity.class);
							intent.putExtra("togo","jhc");
							startActivity(intent);
							mButtomDialogJhcView.dismiss();

						}else {
							Intent intent = new Intent(CommonWebViewActivityForMain.this, LoginActivity.class);
							startActivity(intent);
							finish();
						}

					}
				});

				//客服
				ll_kf.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						// Opens the customer-service page in a separate web activity, passing its
						// url, title and id as extras.
						Intent intent = new Intent(CommonWebViewActivityForMain.this, CommonWebViewActivityForKF.class);
						intent.putExtra("url","https://support.example/im_client/?web_plugin_id=");
						intent.putExtra("title","在线客服");
						intent.putExtra("id","YOUR_WEB_PLUGIN_ID");
						startActivity(intent);
						mButtomDialogJhcView.dismiss();
					}
				});

				//个人中心
				ll_person.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						if(ACache.get(CommonWebViewActivityForMain.this).getAsString(LoginActivity.LOGIN_TOKEN)!=null&&!ACache.get(CommonWebViewActivityForMain.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {//登录过
							Intent intent = new Intent(CommonWebViewActivityForMain.this,MainActivity.class);
							intent.putExtra("togo","person");
							startActivity(intent);
							mButtomDialogJhcView.dismiss();

						}else {
							Intent intent = new Intent(CommonWebViewActivityForMain.this, LoginActivity.class);
							startActivity(intent);
							finish();
						}
					}
				});

				//分享
				ll_share.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						SensorsDataAutoTrackHelper.trackViewOnClick(view);

						// Sharing needs WeChat installed; it shares the url field, which is the
						// starting URL after initData's changes and not the page currently shown,
						// and the menu closes only when that URL is non-empty.
						if(!NorsaZaApplication.iwxapi.isWXAppInstalled()) {
							CustomToast.makeText(CommonWebViewActivityForMain.this, getResources().getString(R.string.not_installed_wechat), 0).show();
						} else {
							if(url != null && !url.equals("")) {
								mShareManager.shareByWebchat(url, "亿订-"+title_title.getText().toString(), "买手组货、每日19点上新、新爆来袭、就差你了~");

								mButtomDialogJhcView.dismiss();
							}
						}
					}
				});

				break;

			default:
				break;
		}
	}


	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_webview);
		// Registers this activity with the application before any page loads.
		NorsaZaApplication.getInstance().setIstoWeb(true);
		NorsaZaApplication.getInstance().addActivity(this);
		//浅色状态栏
		StatusBarUtil.setStatusBarColor(this);
		StatusBarUtil.statusBarLightMode(this);

		StatusBarUtil.statusBarLightMode(this, 1);


		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			// White on API 23 and above, where the light-status-bar flag gives dark icons; black
			// on 21 and 22, where that flag has no effect.
			getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);

		}
		Bundle bundles = this.getIntent().getExtras();

		// A missing id extra becomes an empty string, so the later equals checks never see null.
		id = getIntent().getStringExtra("id");
		if (id == null) {
			id = "";
		}

		headers.put("appToken",NorsaZaApplication.getApplication().getToken());

		// Placeholder title shown until the page reports its own.
		title = getResources().getString(R.string.webview_notice_reading);

		if(bundles != null){
			fromNow = bundles.containsKey(FROM_NOW);
			fromNow_two = bundles.containsKey("from_now_two");
			url = bundles.getString(URL);
			if(fromNow){

			} else {

			}
			// isbind defaults to false when the extra is absent.
			isbind = bundles.getBoolean("isbind", false);
		}



		// Only non-empty markup replaces the empty default, so an empty extra still loads url.
		if(getIntent().getStringExtra("htmlcode") != null && !getIntent().getStringExtra("htmlcode").equals("")) {
			htmlcode = getIntent().getStringExtra("htmlcode");
		}



		mShareManager = WechatShareManager.getInstance(this);


		// init must come first: initData's chrome client writes page titles into title_title,
		// which init finds.
		init();
		initData();

	}

	private ValueCallback<Uri> mUploadMessage; //FILECHOOSER
	public static final int FILECHOOSER_RESULTCODE = 1;
	private static final int REQ_CHOOSE = 3, REQ_CAMERA = 2;

	/**
	 * Returns false if url or link is null or either has no host; two links whose hosts differ
	 * only in letter case count as the same host.
	 */
	private boolean isOwnHost(String link) {
		String own = url == null ? null : Uri.parse(url).getHost();
		return own != null && link != null && own.equalsIgnoreCase(Uri.parse(link).getHost());
	}

	/**
	 * Unset cityId becomes 3 unless an orderCityId extra overrides it; unset accountType becomes
	 * 0, and 2 is folded to 1 before one is added. With no extras and no "?" in the URL it appends
	 * "?cityId=3&accountType=1". The values stay in the fields for any later call.
	 */
	private String chargeUrl(String url) {
		int orderCityId = getIntent().getIntExtra("orderCityId",-1);
		if(cityId == -1) {
			cityId = 3;
		}
		if(orderCityId != -1) {
			cityId = orderCityId;
		}
		if(accountType == -1) {
			accountType = 0;
		}
		String sign;
		if(url.contains("?")) {
			sign = "&";
		} else {
			sign = "?";
		}
		if(accountType == 2) {
			accountType = 1;
		}
		return url.concat(String.format(sign + "cityId=%s&accountType=%s", cityId, accountType + 1));
	}

	/**
	 * Shared between the WebViewClient callbacks; it starts true so a navigation before any load
	 * is not taken as a redirect.
	 */
	private boolean loadingFinished = true;
	private boolean redirect = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Custom handling applies only to the first back press, not to auto-repeats; after the
		// return-to-home branch starts MainActivity, it still falls through to super.
		if (state == 0) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				ShareCarProgress.closeProgress();
					if(NorsaZaApplication.getInstance().isReturnToCJForLogin()) {
						NorsaZaApplication.getInstance().setReturnToCJForLogin(false);
						Intent intent = new Intent(CommonWebViewActivityForMain.this,MainActivity.class);
						intent.putExtra("togo","home");
						startActivity(intent);
						finish();
					} else {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							// With isbind set the key is consumed, so back neither navigates nor
							// closes; otherwise WebView history goes back first and super handles
							// back only when none is left.
							if (isbind) {
								return true;
							} else {
								if (webView.canGoBack()) {
									webView.goBack();
									return true;
								}
							}
						}
					}

			}

			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
		// pauseTimers affects every WebView in the process, so onResume must call resumeTimers to
		// undo it.
		webView.pauseTimers();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.resumeTimers();
		webView.onResume();
	}

	@Override
	public void onDestroy() {
		// The WebView is stopped, emptied and detached from its parent before destroy, then the
		// field is cleared so this activity no longer holds it.
		webView.stopLoading();
		webView.removeAllViews();

		ViewGroup parent = (ViewGroup) webView.getParent();
		if (parent != null) {
			parent.removeView(webView);
		}
		webView.destroy();
		webView = null;

		super.onDestroy();
	}

	public final boolean checkSDcard() {
		// Returns true only when external storage reports mounted; otherwise it shows a toast
		// asking for a storage card and returns false.
		boolean flag = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
		if (!flag) {
			CustomToast.makeText(this, "请插入手机存储卡再使用本功能", 0).show();
		}
		return flag;
	}

	public class JsInterface {

		private Context mContext;

		public JsInterface(Context context) {
			this.mContext = context;

		}

		@JavascriptInterface
		public void gotoHome() {
			Intent intent = new Intent(CommonWebViewActivityForMain.this,MainActivity.class);
			intent.putExtra("togo","home");
			startActivity(intent);
			finish();

		}

		@JavascriptInterface
		public void getGoodDetail(String productId) {

			Intent intent = new Intent(CommonWebViewActivityForMain.this, GoodDetailActivity.class);
			intent.putExtra("productId", productId);
			startActivity(intent);

		}

		@JavascriptInterface
		public void gotoLogin() {
			Log.e(TAG, "gotoLogin, url = ");
			// Sets the application's return flag before opening login and finishing this page.
			NorsaZaApplication.getInstance().setReturnToCJ(true);
			Intent intent = new Intent(CommonWebViewActivityForMain.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
