/*
 * Hosts a web page in a WebView under a native title bar, loading either a url or inline HTML
 * passed in the launching Intent. onCreate reads the extras into fields, then init wires the title
 * bar and initData checks connectivity, configures the WebView, sets the login cookie and starts
 * the load, so the extras must be read before those two calls. The WebViewClient sends certain
 * in-page links to native screens, finishes on payment callbacks and loads every other link
 * itself, attaching the appToken header only for the starting url's host. The loadingFinished and
 * redirect flags, shared by the client callbacks, decide when a load counts as complete, and page
 * JavaScript can call back into native navigation through the "app" interface.
 */
package com.norsaza.client.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.norsaza.client.config.ConfigData;
import com.norsaza.client.utils.CommonUtil;
import com.norsaza.client.utils.Logger;
import com.norsaza.client.utils.ShareCarProgress;

import sylavo.appTools.ACache;
import sylavo.appTools.StatusBarUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示WebView。
 * 参数：
 * title 标题
 * url 链接地址
 * from_now 标明此WebView是显示导航页面。
 * htmlcode 显示的内嵌的HTML代码
 */
public class CommonWebViewActivityForKF extends FragmentActivity implements View.OnClickListener {

	public final static String TITLE = "title";
	public final static String URL = "url";
	public final static String FROM_NOW = "from_now";

	int progress = 0;
	String compressPath = "";
	private static final int REQ_CAMERA = 2;
	private static final int REQ_CHOOSE = 3;
	String imagePaths;
	Uri cameraUri;
	public static final int FILECHOOSER_RESULTCODE = 1;
	public static int state = 0;
	private ValueCallback<Uri> mUploadMessage;
	private WebView webView;
	private String title, url;
	protected TextView title_left, title_title, nav_right_text_button;
	private ConnectivityManager cm;
	private String TAG = "CommonWebViewActivity";
	private boolean fromNow = false;
	private boolean fromNow_two = false;
	private String htmlcode = "";
	private boolean isSuccess = false;
	private String strWidth = null;
	private String strHeight = null;
	private long cityId = -1;
	private int accountType = -1;
	private String id = "";
	//设置是否自动登录header
	private Map headers = new HashMap();
	/**
	 * On any message it closes the progress dialog, destroys the WebView and shows a
	 * connection-failed dialog whose OK button finishes the activity; the try keeps a failing
	 * dialog, for example once the window is gone, from crashing the handler.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			ShareCarProgress.closeProgress();
			webView.destroy();
			try {
				new AlertDialog.Builder(CommonWebViewActivityForKF.this)
						.setTitle(getResources().getString(R.string.webview_notice_connectfail))
						.setMessage(getResources().getString(R.string.webview_notice_networkbad))
						.setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface di, int i) {
								SensorsDataAutoTrackHelper.trackDialog(di, i);
								finish();

							}
						}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	/**
	 * Determines whether the requested UrL (or redirect target) has finished
	 * loading.
	 */
	private boolean loadingFinished = true;
	/**
	 * Determines whether the requested url was a redirect.
	 */
	private boolean redirect = false;
	/**
	 * Both fields are set only in the shown code paths: intentForBack is created empty in
	 * initData, and isbind comes from the "isbind" extra and, when true, makes the title-bar back
	 * and the hardware back do nothing.
	 */
	private Intent intentForBack;
	private boolean isbind;//是否到绑卡界面

	private void init() {
		StatusBarUtil.statusBarLightMode(this, 1);
		//设置白色状态栏
		title_left = (TextView) findViewById(R.id.nav_left_text);
		title_title = (TextView) findViewById(R.id.center_title);
		nav_right_text_button = (TextView) findViewById(R.id.nav_right_text_button);
		title_title.setText(title);
		title_left.setOnClickListener(this);
		nav_right_text_button.setOnClickListener(this);
		title_left.setVisibility(View.VISIBLE);
		nav_right_text_button.setVisibility(View.GONE);
		Drawable drawable1_1 = getResources().getDrawable(R.drawable.icon_good_more);
		drawable1_1.setBounds(0, 0, drawable1_1.getMinimumWidth(), drawable1_1.getMinimumHeight());
		nav_right_text_button.setCompoundDrawables(drawable1_1, null, null, null);

		// The result is 30 percent of the phone width as a CSS pixel string, e.g. a width of 1080
		// gives "324px"; the height copies it, so the size is square.
		strWidth = (int) (CommonUtil.getPhoneWidth(CommonWebViewActivityForKF.this) * 0.30) + "px";
		strHeight = strWidth;
	}

	@SuppressLint({"WrongConstant", "WrongViewCast"})
	private void initData() {
		intentForBack = new Intent();
		cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		// Airplane mode is checked first, then a missing or unavailable active network; either
		// shows a dialog whose OK finishes the activity, but setup below still runs, so the load
		// is attempted behind the dialog.
		if (CommonUtil.IsAirplaneMode(CommonWebViewActivityForKF.this)) {
			new AlertDialog.Builder(CommonWebViewActivityForKF.this)
					.setTitle(getResources().getString(R.string.webview_notice_connectfail))
					.setMessage(getResources().getString(R.string.webview_notice_mobileisflying))
					.setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface di, int i) {
							SensorsDataAutoTrackHelper.trackDialog(di, i);
							finish();

						}
					}).show();

		} else {
			if (null == cm.getActiveNetworkInfo() || !cm.getActiveNetworkInfo().isAvailable()) {

				new AlertDialog.Builder(CommonWebViewActivityForKF.this)
						.setTitle(getResources().getString(R.string.webview_notice_connectfail))
						.setMessage(getResources().getString(R.string.webview_notice_networkbad))
						.setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface di, int i) {
								SensorsDataAutoTrackHelper.trackDialog(di, i);
								finish();

							}
						}).show();

			}
		}

		webView = (WebView) findViewById(R.id.wv_question);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setUserAgentString("Android/NorsaZa");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int mDensity = metrics.densityDpi;

		// The densities 120, 160 and 240 are the low, medium and high density buckets; any other
		// density keeps the WebView's default zoom.
		if (mDensity == 120) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (mDensity == 160) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (mDensity == 240) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}
		//适应手机屏幕
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		//移除系统自带的可被网页利用的JS接口
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		// The interface is bound under the name "app", so any page loaded here can call the
		// @JavascriptInterface methods of JsInterface once JavaScript is enabled below.
		webView.addJavascriptInterface(new JsInterface(this.getApplicationContext()), "app");

        // The token cookie is written for the starting url before any load is started, so the
        // first request already carries it alongside the appToken header.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setCookie(url, "appLoginToken=" + NorsaZaApplication.getInstance().getToken());
        CookieSyncManager.getInstance().sync();

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if(ConfigData.isDebug){

					Log.e(TAG, "shouldOverrideUrlLoading, url = " + url);
				}

				// A new url requested while the previous page has not finished is treated as a
				// redirect, which makes onPageFinished ignore that intermediate finish.
				if (!loadingFinished) {
					redirect = true;
				}

				// This opens the native home screen but does not return, so the url is still
				// loaded in the WebView below.
				if(url.contains("#/home")){
					Intent intentMain = new Intent(CommonWebViewActivityForKF.this, MainActivity.class);
					intentMain.putExtra("togo", "home");
					startActivity(intentMain);
				}

				if (url.contains("#/show/showIndex")) {
					// Only a non-empty part after the marker is handled, e.g. a url ending in
					// "#/show/showIndex/42" passes "42" to the goods list and returns true so the
					// WebView never loads it; with nothing after the marker the url falls through
					// to a normal load.
					String[] parts = url.split("#/show/showIndex/");
					if (parts.length > 1) {
						Intent intentList = new Intent(CommonWebViewActivityForKF.this, GoodListActivity.class);
						intentList.putExtra("appLinkTypeValue", parts[1]);
						startActivity(intentList);
						return true;
					}
				}

				loadingFinished = false;
				// Any url containing "tel:" goes to the dialer with the number filled in instead
				// of being loaded.
				if (url.contains("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					Uri data = Uri.parse(url);
					intent.setData(data);
					startActivity(intent);
					return true;
				}
				try {
					URL urlObj = new URL(url);
					String reqPath = urlObj.getPath();
					// Only the path is compared, so query strings and hosts do not affect the
					// payment-success and bind-card checks; either match closes the activity
					// without loading the url.
					if (reqPath.contains("/paymobile/query/pay/success")) {
						finish();
					} else if (reqPath.contains("pay!yeepayBindCardCallBack.do")) {
						finish();
					} else {
						// The appToken header is sent only when the link's host matches the
						// starting url's host; other hosts are loaded without it.
						if (isSameHost(url)) {
							view.loadUrl(url, headers);
						} else {
							view.loadUrl(url);
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					if (isSameHost(url)) {
						view.loadUrl(url, headers);
					} else {
						view.loadUrl(url);
					}
				}
				// Returning true in every branch means the WebView never loads a link on its own;
				// each load is issued explicitly above.
				return true;
			}

			@SuppressLint("MissingPermission")
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				if(ConfigData.isDebug){

					Log.e(TAG, "onPageFinished, url = " + url);
				}

				// A finish that arrives while redirect is set belongs to an intermediate page, so
				// loadingFinished stays false and the else branch below clears redirect for the
				// next finish.
				if (!redirect) {
					loadingFinished = true;
				}
				// The progress dialog is closed on every finish, including intermediate ones, and
				// onPageStarted reopens it if another page starts.
				ShareCarProgress.closeProgress();

				if(loadingFinished && !redirect){

					if(url.contains("#/home")){
						Intent intentMain = new Intent(CommonWebViewActivityForKF.this, MainActivity.class);
						intentMain.putExtra("togo", "home");
						startActivity(intentMain);
					}

					if(ConfigData.isDebug){

						Log.e(TAG, "onPageFinished, Close Dialog");
					}
				}
				else{
					redirect = false;
				}

				// title is null only when the TITLE extra was missing and FROM_NOW was absent; the
				// page's own title then fills the bar.
				if (title == null)
					title_title.setText(view.getTitle());
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

				// Cancelling makes the WebView stop loading any page whose certificate check
				// fails, so such pages never display.
				handler.cancel(); //  证书校验失败时拒绝加载

			}


			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				if(ConfigData.isDebug){

					Log.e(TAG, "onPageStarted, url = " + url);
				}

				loadingFinished = false;
				// The dialog is shown only when it is not already up, so back-to-back page starts
				// in a redirect chain open one dialog.
				if (ShareCarProgress.isShowing()) {
				} else {
					if(ConfigData.isDebug){

						Log.e(TAG, "onPageStarted, Show Dialog");
					}

					ShareCarProgress.showProgress(CommonWebViewActivityForKF.this, getResources().getString(R.string.app_loading));
				}
			}

		});

		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebChromeClient(new WebChromeClient() {

			// The first callback is kept until onActivityResult answers and clears it; later
			// requests while one is pending are ignored. The one- and three-argument overloads
			// both end up here.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				if (mUploadMessage == null) {
					mUploadMessage = uploadMsg;
				}
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "");
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}

			public void onReceivedTitle(WebView view, String webtitle) {
				super.onReceivedTitle(view, webtitle);
				// With FROM_NOW set the TITLE extra is never read, so the title bar follows the
				// page's own title instead.
				if (fromNow) {
					title_title.setText(webtitle);
				}

			}

		});

		webView.setDownloadListener(new MyWebViewDownLoadListener());

		// htmlcode stays empty unless a non-empty "htmlcode" extra was given, in which case the
		// url is not loaded at all.
		if (htmlcode.equals("")) {
			try {
				if (url.contains("passengerPricing.shtml")) {
					// Only urls containing "passengerPricing.shtml" get the city and account query
					// appended by chargeUrl.
					url = chargeUrl(url);
				}
				if (id != null && !id.equals("")) {
					// The "id" extra is appended as is, with no separator, so the url must already
					// end where the id belongs, as the customer-service entry in onClick does with
					// a url ending in "web_plugin_id=".
					url = url + id;
				}
				// If url is null, contains throws and the empty catch leaves the WebView blank.
				webView.loadUrl(url, headers);

			} catch (Exception e) {

			}

		} else {

			webView.loadData(htmlcode, "text/html", "UTF-8");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Whatever the request or result, a pending upload callback is answered with null and
		// cleared, which lets openFileChooser accept the next callback; without a pending callback
		// the super call is not made.
		if (mUploadMessage != null) {
			Uri uri = null;
			mUploadMessage.onReceiveValue(uri);
			mUploadMessage = null;
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		// Three cases: the right button opens a popup menu, the left title button goes back or
		// finishes, and finish_act always prefers WebView history.
		switch (v.getId()) {
			case R.id.nav_right_text_button:
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View music_popunwindwow = inflater.inflate(R.layout.dialog_triangle_common, null);
				ll_home = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_home);
				ll_jhc_dialog = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_jhc);
				ll_kf = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_kf);
				ll_person = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_person);
				ll_share = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_share);
				final ButtomDialogJhcView mButtomDialogJhcView = new ButtomDialogJhcView(this,
						music_popunwindwow, false, false);
				mButtomDialogJhcView.show();
				ll_home.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						//首页
						Intent intentMain = new Intent(CommonWebViewActivityForKF.this, MainActivity.class);
						intentMain.putExtra("togo", "home");
						startActivity(intentMain);
						mButtomDialogJhcView.dismiss();
					}
				});
				ll_jhc_dialog.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						// A cached login token that is non-null and non-empty counts as logged in;
						// otherwise the login screen opens and this activity finishes.
						if (ACache.get(CommonWebViewActivityForKF.this).getAsString(LoginActivity.LOGIN_TOKEN) != null && !ACache.get(CommonWebViewActivityForKF.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
							//买菜车
							Intent intentMain = new Intent(CommonWebViewActivityForKF.this, MainActivity.class);
							intentMain.putExtra("togo", "jhc");
							startActivity(intentMain);
							mButtomDialogJhcView.dismiss();
						} else {
							Intent intentLogin = new Intent(CommonWebViewActivityForKF.this, LoginActivity.class);
							startActivity(intentLogin);
							finish();

						}


					}
				});
				ll_kf.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						//在线客服
						Intent intent = new Intent(CommonWebViewActivityForKF.this, CommonWebViewActivityForKF.class);
						intent.putExtra(CommonWebViewActivityForKF.URL, "https://support.example/im_client/?web_plugin_id=");
						intent.putExtra(CommonWebViewActivityForKF.TITLE, "在线客服");
						intent.putExtra("id", "YOUR_WEB_PLUGIN_ID");
						startActivity(intent);
						mButtomDialogJhcView.dismiss();
					}
				});
				ll_person.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						if (ACache.get(CommonWebViewActivityForKF.this).getAsString(LoginActivity.LOGIN_TOKEN) != null && !ACache.get(CommonWebViewActivityForKF.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
							//个人中心
							Intent intentMain = new Intent(CommonWebViewActivityForKF.this, MainActivity.class);
							intentMain.putExtra("togo", "person");
							startActivity(intentMain);
							mButtomDialogJhcView.dismiss();
						} else {
							Intent intentLogin = new Intent(CommonWebViewActivityForKF.this, LoginActivity.class);
							startActivity(intentLogin);
							finish();

						}

					}
				});
				ll_share.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						// Only the click is tracked; no share action follows.
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						//分享
					}
				});
				break;
			case R.id.nav_left_text:
				if (isbind) {

				} else {
					// WebView history is used only when FROM_NOW was passed; otherwise the
					// title-bar back always finishes even if the page could go back.
					if (webView.canGoBack() && fromNow) {
						webView.goBack();
					} else {
						finish();
					}
				}

				break;
			case R.id.finish_act:
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
				break;

		}
	}

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			if (ConfigData.isDebug) {
				Logger.i("tag", "url=" + url);
				Logger.i("tag", "userAgent=" + userAgent);
				Logger.i("tag", "contentDisposition=" + contentDisposition);
				Logger.i("tag", "mimetype=" + mimetype);
				Logger.i("tag", "contentLength=" + contentLength);
			}
			// Every download is handed to whatever app can view its url instead of being fetched
			// here.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 设置布局
		setContentView(R.layout.layout_webview);

		// Registering with the application object before setting fields; the extras below must be
		// read before init and initData, which use title, url, id and htmlcode.
		NorsaZaApplication.getInstance().addActivity(this);
		StatusBarUtil.setStatusBarColor(this);
		StatusBarUtil.statusBarLightMode(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(0XFFFFFFFF);
		}
		Bundle bundles = getIntent().getExtras();

		// id may be null when the extra is missing; initData only appends it when it is non-null
		// and non-empty.
		id = getIntent().getStringExtra("id");
		headers.put("appToken", NorsaZaApplication.getApplication().getToken());

		// This placeholder title stays when there are no extras, and is replaced by the TITLE
		// extra only when FROM_NOW is absent.
		title = getResources().getString(R.string.webview_notice_reading);
		if (bundles != null) {
			//初始化并获取参数
			fromNow = bundles.containsKey(FROM_NOW);
			fromNow_two = bundles.containsKey("from_now_two");
			url = bundles.getString(URL);
			if (!fromNow) {
				title = bundles.getString(TITLE);
			}
			isbind = bundles.getBoolean("isbind", false);

		}
		if (!(getIntent().getStringExtra("htmlcode") == null)) {
			if (!getIntent().getStringExtra("htmlcode").equals(""))
				htmlcode = getIntent().getStringExtra("htmlcode");
		}
		init();
		initData();

	}

	/**
	 * Hosts are compared case-insensitively, so a target on the same host in different letter case
	 * matches; a null starting url, null target or hostless url gives false.
	 */
	private boolean isSameHost(String target) {
		if (url == null || target == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
	}

	private String chargeUrl(String url) {
		//充值链接拼接消息
		int orderCityId = getIntent().getIntExtra("orderCityId", -1);
		// cityId starts at -1 and defaults to 3; an orderCityId extra other than -1 overrides it.
		if (cityId == -1) {
			cityId = 3l;
		}
		if (orderCityId != -1) {
			cityId = (int) orderCityId;
		}
		if (accountType == -1) {
			accountType = 0;
		}
		String questionMark = "?";
		// The separator is "&" when the url already has a query and "?" otherwise.
		if (url.contains("?")) {
			questionMark = "&";
		}
		if (accountType == 2) {
			accountType = 1;
		}
		// accountType 2 is folded to 1 above and then sent plus one; e.g. with defaults and no
		// query the url gains "?cityId=3&accountType=1", and with orderCityId 5 and accountType 2
		// it gains "cityId=5&accountType=2".
		url += String.format(questionMark + "cityId=%s&accountType=%s", cityId, accountType + 1);
		return url;

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键：绑卡界面时屏蔽，网页可后退时后退
		if (state == 0 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ShareCarProgress.closeProgress();
			// On the bind-card screen back is consumed and does nothing.
			if (keyCode == KeyEvent.KEYCODE_BACK && isbind) {
				return true;
			}
			if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
		// pauseTimers pauses JavaScript timers for every WebView in the process, not only this
		// one, and onResume restarts them in the reverse order.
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
		// The WebView is destroyed and released before the superclass teardown; any later
		// lifecycle call touching webView would hit null.
		webView.destroy();
		webView = null;
		super.onDestroy();

	}

	public final boolean checkSDcard() {
		// Storage counts as present only when its state is exactly MEDIA_MOUNTED; otherwise a
		// toast asks for a storage card and false is returned.
		boolean flag = android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (!flag) {
			CustomToast.makeText(CommonWebViewActivityForKF.this,
					"请插入手机存储卡再使用本功能", 0).show();
		}
		return flag;
	}
	private LinearLayout ll_home;
	private LinearLayout ll_jhc_dialog;
	private LinearLayout ll_kf;
	private LinearLayout ll_person;
	private LinearLayout ll_share;

	/**
	 * Its methods run when page JavaScript calls them through the "app" name; they start
	 * activities from the enclosing activity rather than from the stored application context.
	 */
	public class JsInterface {
		private Context mContext;

		public JsInterface(Context context) {
			mContext = context;
		}

		@JavascriptInterface
		public void gotoHome() {

			Intent intentMain = new Intent(CommonWebViewActivityForKF.this, MainActivity.class);
			intentMain.putExtra("togo", "home");
			startActivity(intentMain);
			// The web activity finishes after opening home, unlike getGoodDetail, which leaves it
			// on the back stack.
			finish();

		}

		//获取商品详情
		@JavascriptInterface
		public void getGoodDetail(String productId) {

			//商品详情页
			Intent intentGood = new Intent(CommonWebViewActivityForKF.this, GoodDetailActivity.class);
			// The product id string from the page is passed through unchanged under the
			// "productId" extra.
			intentGood.putExtra("productId", productId);
			startActivity(intentGood);

		}
	}

}
