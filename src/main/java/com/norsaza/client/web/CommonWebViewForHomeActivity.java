/*
 * Shows a web page inside the app, loaded from a URL or from inline HTML passed in the launch
 * intent, and sends the login token as a cookie and as a request header. onCreate reads the intent
 * extras, init sets up the title bar, and initData checks connectivity, configures the WebView and
 * starts the first load. Navigations are intercepted so that some hash routes open native screens
 * and payment-result paths close the activity. The loadingFinished and redirect flags decide when
 * the loading dialog closes. Back handling depends on isbind and fromNow.
 */
package com.norsaza.client.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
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
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.home.goodlist.GoodListActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.config.ConfigData;
import com.norsaza.client.utils.CommonUtil;
import com.norsaza.client.utils.ShareCarProgress;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class CommonWebViewForHomeActivity extends FragmentActivity implements View.OnClickListener {
	protected TextView title_left, title_title;
	private WebView webView;
	private ConnectivityManager cm;
	private Intent intentForBack;
	private String url, title;
	public static final String URL = "url";
	public static final String TITLE = "title";
	private ValueCallback<Uri> mUploadMessage;
	public final static int FILECHOOSER_RESULTCODE = 1;
	private final static int REQ_CAMERA = 2;
	private final static int REQ_CHOOSE = 3;
	Uri cameraUri;
	/**
	 * Static, so it is shared by every instance; onKeyDown applies its custom back handling only
	 * while this is 0.
	 */
	public static  int state =0;
	public static final String FROM_NOW = "from_now";
	String imagePaths;
	int progress = 0;
	String compressPath = "";
	private String TAG = "CommonWebViewActivity"; 
	private boolean fromNow = false;
	private boolean fromNow_two = false;
	private String htmlcode = "";
	private boolean isSuccess = false;
	private String strWidth = null;
	private String strHeight = null;
	private BridgeWebViewPage bridgeWebViewPage;
	/**
	 * -1 means not set; chargeUrl replaces it with a default before building the query.
	 */
	private long cityId = -1;
	private int accountType = -1;
	/**
	 * Appended as raw text to the end of the first URL loaded, with no separator added.
	 */
	private String id = "";
	//注册一个headers头部文件
	private Map headers =  new HashMap();

	private void init() {
		title_left = (TextView) this.findViewById(R.id.nav_left_text);
		title_title = (TextView) this.findViewById(R.id.center_title);
		title_title.setText(title);
		title_left.setOnClickListener(this);

		title_left.setVisibility(View.VISIBLE);

		// The width is 30% of the phone width in pixels, for example 1080 * 0.3 = 324, giving
		// "324px"; the height uses the same value, so the result is square.
		strWidth = (int) (CommonUtil.getPhoneWidth(this) * 0.3) + "px";

		strHeight = strWidth;

	}
	


	/**
	 * For any message it closes the progress dialog, destroys the WebView and shows a
	 * connection-failure dialog whose OK button finishes the activity.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			ShareCarProgress.closeProgress();
			webView.destroy();
			try {
				new AlertDialog.Builder(
										CommonWebViewForHomeActivity.this)
										.setTitle(
												getResources()
														.getString(
																R.string.webview_notice_connectfail))
										.setMessage(
												getResources()
														.getString(
																R.string.webview_notice_networkbad))
										.setPositiveButton(
												getResources().getString(
														R.string.app_ok),
												new DialogInterface.OnClickListener() {

													@SensorsDataInstrumented
													public void onClick(
															DialogInterface dialog,
															int which) {
														SensorsDataAutoTrackHelper.trackDialog(dialog, which);
														finish();
													}
												}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	@SuppressLint({ "WrongConstant", "WrongViewCast" })
	private void initData() {

		intentForBack = new Intent();
		
		cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		// 检测是否处于飞行模式
		if (CommonUtil.IsAirplaneMode(this)) {// 飞行模式
				new AlertDialog.Builder(this)
						.setTitle(getResources().getString(R.string.webview_notice_connectfail))
						.setMessage(getResources().getString(R.string.webview_notice_mobileisflying))
						.setPositiveButton(getResources().getString(R.string.app_ok),
								new DialogInterface.OnClickListener() {
									@SensorsDataInstrumented
									public void onClick(DialogInterface dialog, int which) {
										SensorsDataAutoTrackHelper.trackDialog(dialog, which);
										finish();
									}
								}).show();

		} else if (cm.getActiveNetworkInfo() == null||!cm.getActiveNetworkInfo().isAvailable()) {
				new AlertDialog.Builder(this)
						.setTitle(getResources().getString(R.string.webview_notice_connectfail))
						.setMessage(getResources().getString(R.string.webview_notice_networkbad))
						.setPositiveButton(getResources().getString(R.string.app_ok),
								new DialogInterface.OnClickListener() {
									@SensorsDataInstrumented
									public void onClick(DialogInterface dialog, int which) {
										SensorsDataAutoTrackHelper.trackDialog(dialog, which);
										finish();
									}
								}).show();
		}
		webView = ((WebView) findViewById(R.id.wv_question));
		// 设置默认的WEBview文字编码
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// 设置ＵＡ
		webView.getSettings().setUserAgentString("Android/NorsaZa");
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		//默认缓存模式
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		//启用DOM存储
		webView.getSettings().setDomStorageEnabled(true);
		//按照屏幕大小缩放大小
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mDensity = metrics.densityDpi;
		// 根据屏幕设置缩放
		if (mDensity == 120) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (mDensity == 160) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (mDensity == 240) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}
		//设置宽视图模式，此属性用于设置是否支持HTML的“viewport”标签 ，false默认
		webView.getSettings().setUseWideViewPort(true);
		// 设置加载网页在概览模式;设置网页是否使用预览模式加载，false默认
		webView.getSettings().setLoadWithOverviewMode(true);
		//移除系统js接口
		  webView.removeJavascriptInterface("searchBoxJavaBridge_"); 
		    webView.removeJavascriptInterface("accessibility"); 
		    webView.removeJavascriptInterface("accessibilityTraversal");
		//重新设置js接口
		webView.addJavascriptInterface(new JsInterface(getApplicationContext()), "app");
		CookieSyncManager.createInstance(this);  
		// The cookie is scoped to the launch URL; the same token also travels in the appToken
		// header, but only on loads made with headers.
		CookieManager.getInstance().setCookie(url, "appLoginToken=" + NorsaZaApplication.getInstance().getToken()); 
		CookieSyncManager.getInstance().sync();
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// A new navigation that starts before the previous page finished counts as a
				// redirect, so onPageFinished keeps the loading dialog open.
				if (!loadingFinished) {
					redirect = true;
				}

				loadingFinished = false;
				
				// This branch does not return, so after MainActivity is started the URL is still
				// loaded below.
				if(url.contains("#/home")){
					Intent intent = new Intent(CommonWebViewForHomeActivity.this, MainActivity.class);
					intent.putExtra("togo", "home");
					startActivity(intent);
				}
				
				if(url.contains("#/show/showIndex")){
					// Everything after the marker becomes the link value; for example
					// "...#/show/showIndex/42" gives "42". Without a trailing value, the URL is
					// loaded normally.
					String[] str  = url.split("#/show/showIndex/");
					if(str.length > 1){
						Intent intent = new Intent(CommonWebViewForHomeActivity.this, GoodListActivity.class);
						intent.putExtra("appLinkTypeValue", str[1]);
						startActivity(intent);
						return true;
					}
				}
				
				
				try {
					URL mUrl = new URL(url);
					String reqPath = mUrl.getPath();
					// Reaching either payment result path closes the page instead of showing it.
					if (reqPath.contains("/paymobile/query/pay/success")) {
						finish();
					}else if(reqPath.contains("pay!yeepayBindCardCallBack.do")){
						finish();
					}else {
						if (!id.equals(""))
							url += id;
						// The token headers go only to pages on the same host and protocol as the
						// launch URL; other pages load without them.
						if (isSameOrigin(url)) {
							view.loadUrl(url, headers);
						} else {
							view.loadUrl(url);
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					if (!id.equals(""))
						url += id;
					// A URL that cannot be parsed is still loaded, but always without headers.
					view.loadUrl(url);
				}
				// Always returns true because every branch either loads the URL itself or leaves
				// the page, so the WebView never follows the link on its own.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (ConfigData.isDebug)
					Log.e(TAG, "onPageFinished, url = " + url);
				// When a redirect was flagged, this finish event only clears the flag and the
				// dialog stays open until the final page finishes.
				if (!redirect) {
					loadingFinished = true;
				}
				if (loadingFinished && !redirect) {
					// HIDE LOADING IT HAS FINISHED
					ShareCarProgress.closeProgress();
				} else {
					redirect = false;
				}

				// title is null only when the caller passed no TITLE and fromNow is false; the
				// page's own title is then shown.
				if (title == null) {
					title_title.setText(view.getTitle());
				}

			}


			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// On any certificate error the load is cancelled rather than continued.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (ConfigData.isDebug)
					Log.e(TAG, "onPageStarted, url = " + url);
				loadingFinished = false;
				// The check stops a second dialog from opening when several pages start during one
				// redirect chain.
				if (ShareCarProgress.isShowing() == false) {
					if (ConfigData.isDebug)
						Log.e(TAG, "onPageStarted, Show Dialog");
					ShareCarProgress.showProgress(CommonWebViewForHomeActivity.this, getResources().getString(R.string.app_loading));
				}
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {

			// 单文件上传
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				// Only the first callback is kept; later requests are ignored until
				// onActivityResult answers and clears it.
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

			// Page titles replace the header text only for fromNow pages; other pages keep the
			// title passed by the caller.
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if(fromNow)
					 title_title.setText(title);
			}
		});

		// 点击下载
		webView.setDownloadListener(new MyWebViewDownLoadListener());

		// Inline HTML, when given, takes priority over the URL. If url is null, contains throws
		// and the empty catch leaves the WebView blank.
		if (htmlcode.equals(""))
			try {
				if(url.contains("passengerPricing.shtml")){
					url = chargeUrl(url);
				}
				if (!id.equals(""))
					url += id;
				webView.loadUrl(url, headers);
			} catch (Exception e) {
			}
		else
			webView.loadData(htmlcode, "text/html", "UTF-8");
		// Clearing id after the first load stops later navigations in shouldOverrideUrlLoading
		// from appending it again.
		id = "";
	}

	/**
	 * Starts as true so that the first navigation is not mistaken for a redirect.
	 */
	private boolean loadingFinished = true;

	private boolean redirect = false;

	private boolean isSameOrigin(String target) {
		try {
			URL base = new URL(url);
			URL next = new URL(target);
			return base.getHost() != null
					&& base.getHost().equalsIgnoreCase(next.getHost())
					&& base.getProtocol().equalsIgnoreCase(next.getProtocol());
		} catch (Exception e) {
			return false;
		}
	}

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			// The download is passed as a view intent to whichever app handles the URL; nothing is
			// saved by this activity.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The pending upload callback is answered with null, so the page's file request ends with
		// no file. Clearing it lets the next chooser request be stored. super is called only when
		// a callback was pending.
		if (mUploadMessage != null) {
			Uri tmp = null;
			mUploadMessage.onReceiveValue(tmp);
			mUploadMessage = null;
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	public class JsInterface {
		private Context mContext;

		public JsInterface(Context context) {
			this.mContext = context;
		}

		@JavascriptInterface
		public void gotoHome() {
			Intent intent = new Intent(CommonWebViewForHomeActivity.this, MainActivity.class);
			intent.putExtra("togo", "home");
			startActivity(intent);
			finish();
		}
		
		/**
		 * Opens the product screen while keeping this page on the back stack.
		 */
		@JavascriptInterface
		public void getGoodDetail(String productId) {
			Intent intent = new Intent(CommonWebViewForHomeActivity.this, GoodDetailActivity.class);
			intent.putExtra("productId", productId);
			startActivity(intent);
		}

	}



	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		switch (v.getId()) {
		case R.id.nav_left_text:
			// While isbind is set the title-bar back button does nothing. Otherwise it steps back
			// through page history only for fromNow pages, and closes the activity in every other
			// case.
			if(!isbind){
				if (webView.canGoBack() && fromNow) {
					webView.goBack();
				} else {
					finish();
				}
			}
			break;
		case R.id.finish_act:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);
		NorsaZaApplication.getInstance().addActivity(this);
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			// On API 23 and up the bar is white with dark icons; on 21 and 22 it is black, because
			// light status-bar icons need API 23.
			getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
		}
		Bundle bundles = getIntent().getExtras();
		id = getIntent().getStringExtra("id"); 
		if (id == null)
			id = "";
		
		// This header map is sent on the first load and on later same-origin navigations.
		headers.put("appToken", NorsaZaApplication.getApplication().getToken());
		
		fromNow = getIntent().getBooleanExtra(FROM_NOW, false);

		title = getResources().getString(R.string.webview_notice_reading);
		if (bundles != null) {
			// The Bundle value overrides the getBooleanExtra result above. Any FROM_NOW value
			// other than Boolean.FALSE counts as true, for example the string "false".
			fromNow = bundles.containsKey(FROM_NOW) && !Boolean.FALSE.equals(bundles.get(FROM_NOW));
			fromNow_two = bundles.containsKey("from_now_two");
			url = bundles.getString(URL);
			
			if (!fromNow) {
				// For fromNow pages the title stays as the loading text until onReceivedTitle
				// replaces it.
				title = bundles.getString(TITLE);
			}
			isbind = bundles.getBoolean("isbind", false);

		}

		// An empty htmlcode extra is ignored, so the URL is loaded instead.
		if (getIntent().getStringExtra("htmlcode") != null && !getIntent().getStringExtra("htmlcode").equals(""))
			htmlcode = getIntent().getStringExtra("htmlcode");

		// init must run before initData because the WebView callbacks write to title_title.
		init();
		initData();

	}

	private boolean isbind;

	/**
	 * Without an orderCityId extra, cityId becomes 3, and accountType goes from -1 to 0. A stored
	 * 2 is changed to 1. The value sent is accountType + 1. For example,
	 * "a/passengerPricing.shtml" becomes "a/passengerPricing.shtml?cityId=3&accountType=1". If the
	 * URL already has "?", the query is joined with "&".
	 */
	private String chargeUrl(String url) {
		int orderCityId = getIntent().getIntExtra("orderCityId", -1);
		if (cityId == -1) {
			cityId = 3;
		}

		if (orderCityId != -1) {
			cityId = orderCityId;
		}

		if (accountType == -1) {
			accountType = 0;
		}

		String beginParmChar = url.contains("?") ? "&" : "?";
		if (accountType == 2) {
			accountType = 1;
		}
		return url + String.format(beginParmChar + "cityId=%s&accountType=%s", cityId, (accountType + 1));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (state==0) {
			// Only the first press counts, not key repeats. Unlike the title-bar button, going
			// back through page history here does not require fromNow. With no history, the key
			// falls through to the default behaviour, which closes the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				ShareCarProgress.closeProgress();
				if(keyCode == KeyEvent.KEYCODE_BACK && isbind)
					return true;
				if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
					webView.goBack();
					return true;
				}

			}
		}


		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	public final boolean checkSDcard() {
		// Returns whether external storage is mounted and shows a toast when it is not.
		boolean flag = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

		if (!flag) {
			CustomToast.makeText(this, "请插入手机存储卡再使用本功能", 0).show();
		}
		return flag;
	}
	
	
	
}
