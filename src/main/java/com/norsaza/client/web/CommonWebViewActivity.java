/*
 * Hosts one WebView that shows either an HTML string or a URL taken from the launching intent, and
 * sends the login token both as a cookie and as an "appToken" header. onCreate copies the extras
 * into fields, then init sets up the title bar and initData checks connectivity, configures the
 * WebView, attaches its clients and starts the first load. The WebViewClient routes navigations:
 * two payment paths close the activity, the home and login hash routes open native screens, and
 * everything else reloads inside the view, with the headers added only when the host matches the
 * starting URL. The redirect and loadingFinished flags are shared by the client callbacks so that
 * onPageFinished ignores pages that redirected onward. Both the title-bar back button and the back
 * key walk the WebView history before they finish the activity.
 */
package com.norsaza.client.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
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

public class CommonWebViewActivity extends FragmentActivity implements View.OnClickListener {
	protected TextView title_left, title_title;
	protected TextView nav_right_text_button;
	/**
	 * Static, so every instance sees the same value; onKeyDown applies its custom back handling
	 * only while it is 0, and nothing in this class changes it.
	 */
	public static int state = 0;
	/**
	 * Intent extra keys; onCreate reads the address with the literal "url", which equals this
	 * constant.
	 */
	public static final String URL = "url";
	public static final String FROM_NOW = "from_now";
	public static final String TITLE = "title";
	private ConnectivityManager cm;
	private WebView webView;
	/**
	 * Holds at most one pending file-chooser callback, stored by openFileChooser and answered with
	 * null in onActivityResult.
	 */
	private ValueCallback<Uri> mUploadMessage;
	public final static int FILECHOOSER_RESULTCODE = 1;
	private static final int REQ_CHOOSE = 3;
	private static final int REQ_CAMERA = 2;
	String imagePaths;
	int progress=0;
	String compressPath="";
	
	private String TAG = "CommonWebViewActivity";
	
	private boolean fromNow = true;// 是否是现在页面的调用
	private boolean fromNow_two = false;// 是否是现在页面的调用
	
	
	Uri cameraUri;
	private String title;
	private String url;
	/**
	 * When this is non-empty, initData loads this markup with loadData and does not request url.
	 */
	private String htmlcode = "";
	private boolean isSuccess = false;
	private Intent intentForBack;
	/**
	 * Comes from the boolean "isbind" extra; when true the back key is swallowed and the left
	 * title button does nothing, unless the application's return-to-home flag is set.
	 */
	private boolean isbind;
	/**
	 * Set in init to 30% of the phone width in pixels, for example 1080 gives "324px"; the height
	 * is the same string.
	 */
	private String strWidth = null;
	private String strHeight = null;
	/**
	 * -1 means unset; chargeUrl replaces it with a default the first time it runs.
	 */
	private long cityId = -1;
	private int accountType = -1;
	/**
	 * Appended to the URL on the first load; initData resets it to empty afterwards, so the
	 * appends in shouldOverrideUrlLoading add nothing unless it is set again.
	 */
	private String id="";
	/**
	 * Holds the "appToken" header put in onCreate; it goes with the first load and with any
	 * navigation whose host matches the starting URL.
	 */
	private Map headers = new HashMap();
	
	private LinearLayout ll_home,ll_jhc_dialog,ll_kf,ll_person,ll_share;
	private WechatShareManager mShareManager;

	/**
	 * Every message gets the same handling: close the loading dialog, destroy the WebView, then
	 * show a connection-failure dialog whose OK button finishes the activity. Any exception while
	 * building or showing the dialog is only printed.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			ShareCarProgress.closeProgress();
			webView.destroy();
			try {
				new AlertDialog.Builder(CommonWebViewActivity.this).setTitle(getResources().getString(R.string.webview_notice_connectfail))
						.setMessage(getResources().getString(R.string.webview_notice_networkbad))
						.setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialogInterface, int i) {
								// Reports the dialog button press to the analytics helper before
								// the activity finishes.
								SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
								finish();
							}
						}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
	};
	
	
	/**
	 * Needs setContentView to have run. The title starts as the placeholder set in onCreate, and
	 * onReceivedTitle later replaces it with the page title.
	 */
	private void init() {
		title_left = (TextView) findViewById(R.id.nav_left_text);
		title_title = (TextView) findViewById(R.id.center_title);
		nav_right_text_button = (TextView) findViewById(R.id.nav_right_text_button);
		title_title.setText(title);
		title_left.setOnClickListener(this);
		nav_right_text_button.setOnClickListener(this);
		title_left.setVisibility(View.VISIBLE);
		
		Drawable right = getResources().getDrawable(R.drawable.icon_good_more);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
		// here from its minimum size.
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
		nav_right_text_button.setCompoundDrawables(right, null, null, null);

		strWidth = (int) (CommonUtil.getPhoneWidth(this) * 0.3) + "px";
		strHeight = strWidth;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "WrongConstant", "WrongViewCast" })
	private void initData() {
		intentForBack = new Intent();
		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// These checks only show a dialog. Setup below still runs, so the page tries to load
		// behind the dialog until OK finishes the activity.
		if (CommonUtil.IsAirplaneMode(this)) {
			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.webview_notice_connectfail))
					.setMessage(getResources().getString(R.string.webview_notice_mobileisflying))
					.setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialogInterface, int i) {
							SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
							finish();
						}
					}).show();
		} else if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable()) {
			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.webview_notice_connectfail)).setMessage(getResources().getString(R.string.webview_notice_networkbad))
					.setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialogInterface, int i) {
							SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
							finish();
						}
					}).show();
		}
		webView = (WebView) findViewById(R.id.wv_question);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// Replaces the whole user agent with this fixed string rather than appending to the
		// default.
		webView.getSettings().setUserAgentString("Android/NorsaZa");

		if (Build.VERSION.SDK_INT >= 21) {
			// On API 21 and later the default blocks all mixed content; compatibility mode lets
			// HTTPS pages load some HTTP subresources.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		 webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		 webView.getSettings().setDomStorageEnabled(true);
		 webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		 webView.getSettings().setUseWideViewPort(true);
		 DisplayMetrics metrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 int mDensity = metrics.densityDpi;
		 // Only the densities 120, 160 and 240 get an explicit default zoom; others, such as 320
		 // or 480, keep the WebView default.
		 if (mDensity == 120) {
		     webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		 } else if (mDensity == 160) {
		     webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		 } else if (mDensity == 240) {
		     webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		 }
		 webView.getSettings().setUseWideViewPort(true);
		 webView.getSettings().setLoadWithOverviewMode(true);
		 // Removes bridge objects that some older WebView builds register by default, then exposes
		 // JsInterface to page scripts as window.app.
		 webView.removeJavascriptInterface("searchBoxJavaBridge_");
		 webView.removeJavascriptInterface("accessibility");
		 webView.removeJavascriptInterface("accessibilityTraversal");
		 webView.addJavascriptInterface(new JsInterface(getApplicationContext()), "app");

		
		 // createInstance must run before CookieSyncManager.getInstance, which throws otherwise.
		 // The token cookie is set for the starting url before any load.
		 CookieSyncManager.createInstance(CommonWebViewActivity.this);
		 CookieManager.getInstance().setCookie(url, "appLoginToken=" + NorsaZaApplication.getInstance().getToken());
		 CookieSyncManager.getInstance().sync();
		 
		 webView.setWebViewClient(new WebViewClient() {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            if (!loadingFinished) {
	                redirect = true;
	            }
	            loadingFinished = false;
	            // The home route opens the native main screen, but the URL is still processed and
	            // loaded below.
	            if (url.contains("#/home")) {
	                Intent intent = new Intent(CommonWebViewActivity.this, MainActivity.class);
	                intent.putExtra("togo", "home");
	                startActivity(intent);
	            }
	            // java.net.URL throws MalformedURLException for schemes it has no handler for,
	            // such as "tel:123"; those go to another app through ACTION_VIEW, and if none can
	            // handle them the WebView loads the URL after all.
	            URL Url = null;
	    		try {
	    			Url = new URL(url);
	    			String reqPath = Url.getPath();
	    			// Reaching the payment-success or card-binding callback path closes the
	    			// activity without loading the page.
	    			if (reqPath.contains("/paymobile/query/pay/success")) {
	    				finish();
	    			}else if (reqPath.contains("pay!yeepayBindCardCallBack.do")) {
	    				finish();
	    			}else {
	    				if (!id.equals("")) {
	    					url+=id;
	    				}
	    				// Only same-host targets get the token header; other hosts load without
	    				// it.
	    				if (isStartHost(url)) {
	    					view.loadUrl(url,headers);
	    				} else {
	    					view.loadUrl(url);
	    				}
	    			}
	    		}catch (MalformedURLException e) {
	    			e.printStackTrace();
	    			try {
	    				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	    				return true;
	    			} catch (ActivityNotFoundException ex) {
	    				ex.printStackTrace();
	    			}
	    			if (!id.equals("")) {
	    				url+=id;
					}
	    			if (isStartHost(url)) {
	    				view.loadUrl(url,headers);
	    			} else {
	    				view.loadUrl(url);
	    			}
	    		}
	            return true;

	        }

	        @Override
	        public void onPageFinished(WebView view, String url) {
	            super.onPageFinished(view, url);
	            Log.e(TAG, "onPageFinished, url = " + url);
	            if (!redirect) {
	                loadingFinished = true;
	            }
	            ShareCarProgress.closeProgress();

	            if (loadingFinished && !redirect) {
	                if (url.contains("#/home")) {
	                    Intent intent = new Intent(CommonWebViewActivity.this, MainActivity.class);
	                    intent.putExtra("togo", "home");
	                    startActivity(intent);
	                }
	                // Sets the application's return flag before opening the login screen; the back
	                // handlers read that flag and send the user home.
	                if (url.contains("#/authority/login")) {
	                    NorsaZaApplication.getInstance().setReturnToCJ(true);
	                    Intent intent = new Intent(CommonWebViewActivity.this, LoginActivity.class);
	                    startActivity(intent);
	                }
	                Log.e(TAG, "onPageFinished, Close Dialog");
	            } else {
	                redirect = false;
	            }
	        }

	        @Override
	        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	            // Any certificate error cancels the request, so the page fails rather than
	            // loading.
	            handler.cancel();
	        }

	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	            super.onPageStarted(view, url, favicon);
	            Log.e(TAG, "onPageStarted, url = " + url);

	            // Shows at most one loading dialog across nested starts; onPageFinished, mHandler
	            // and the back key close it.
	            loadingFinished = false;
	            // SHOW LOADING IF IT ISNT ALREADY VISIBLE
	            if (!ShareCarProgress.isShowing()) {
	                Log.e(TAG, "onPageStarted, Show Dialog");
	                
	                ShareCarProgress.showProgress(CommonWebViewActivity.this, getResources().getString(R.string.app_loading));
	            }
	        }
	    });
		
		webView.getSettings().setJavaScriptEnabled(true);
		 webView.setWebChromeClient(new WebChromeClient() {
			 // Older WebView versions call these openFileChooser overloads by reflection; they are
			 // not part of the public WebChromeClient API, which is why they carry no @Override.
			 public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				 openFileChooser(uploadMsg, "");
			}

			 public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				 // While a callback is pending, later ones are not stored.
				 if (mUploadMessage == null) {
					 mUploadMessage = uploadMsg;
				 }
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
			    super.onReceivedTitle(view, title);
			    // A null title keeps the current title bar text.
			    if(title!=null){
			    	title_title.setText(title);
			    }
			}
			});

		

		// Downloads are handed to MyWebViewDownLoadListener, which opens them in another app.
		webView.setDownloadListener(new MyWebViewDownLoadListener());

		if (!htmlcode.equals("")) {
			webView.loadData(htmlcode, "text/html", "UTF-8");
		} else {
			try {
				// Pricing pages get city and account parameters from chargeUrl before the id is
				// appended; the result is stored back into url, which sharing uses later.
				if(url.contains("passengerPricing.shtml")){
					url = chargeUrl(url);
				}
				if (!id.equals("")) {
					url+=id;
				}
				webView.loadUrl(url,headers);
			} catch (Exception e) {
			}
		}
		id = "";
	}

	
	private String chargeUrl(String url) {
		int orderCityId = getIntent().getIntExtra("orderCityId", -1);
		if (cityId == -1) {
			cityId = 3;
		}
		if(orderCityId!=-1){
			cityId = orderCityId;
		}
		if (accountType == -1) {
			accountType = 0;
		}
		String separator;
		if (url.contains("?")) {
			separator = "&";
		} else {
			separator = "?";
		}

		// Type 2 is folded into 1 before the +1 below, so both 1 and 2 are sent as 2.
		if (accountType == 2) {
			accountType = 1;
		}
		return url + String.format(separator + "cityId=%s&accountType=%s", cityId, accountType + 1);
	
	}

	private boolean isStartHost(String target) {
		if (url == null || target == null) {
			return false;
		}
		String startHost = Uri.parse(url).getHost();
		String targetHost = Uri.parse(target).getHost();
		return startHost != null && startHost.equalsIgnoreCase(targetHost);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Answers a pending upload with null, which the WebView treats as no file chosen, then
		 // clears it so the next chooser request can be stored.
		 if (mUploadMessage != null) {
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
		// If the application-wide return flag is set, it is cleared and the user goes home.
		// Otherwise the button steps back through history or finishes, and it does nothing when
		// isbind is true.
		case R.id.nav_left_text:
			if (NorsaZaApplication.getInstance().isReturnToCJForLogin()) {
				NorsaZaApplication.getInstance().setReturnToCJForLogin(false);
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("togo", "home");
				startActivity(intent);
				finish();
			} else {
				if (!isbind) {
					if(webView.canGoBack()){
						webView.goBack();
						return;
					}
					finish();
				}
			}
			break;
		case R.id.nav_right_text_button:
			// 弹出底部菜单
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View music_popunwindwow = inflater.inflate(R.layout.dialog_triangle_common, null);
			ll_home = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_home);
			ll_jhc_dialog = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_jhc);
			ll_kf = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_kf);
			ll_person = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_person);
			ll_share = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_share);

			final ButtomDialogJhcView mButtomDialogJhcView = new ButtomDialogJhcView(
					CommonWebViewActivity.this, music_popunwindwow, false, false);
			mButtomDialogJhcView.show();

			ll_home.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					Intent intent = new Intent(CommonWebViewActivity.this, MainActivity.class);
					intent.putExtra("togo", "home");
					startActivity(intent);
					mButtomDialogJhcView.dismiss();
				}
			});

			ll_jhc_dialog.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					// A missing or empty cached login token sends the user to login and finishes
					// this activity; otherwise the main screen opens on the requested tab.
					if (ACache.get(CommonWebViewActivity.this).getAsString(LoginActivity.LOGIN_TOKEN) == null ||
							ACache.get(CommonWebViewActivity.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
						Intent intent = new Intent(CommonWebViewActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(CommonWebViewActivity.this, MainActivity.class);
						intent.putExtra("togo", "jhc");
						startActivity(intent);
						mButtomDialogJhcView.dismiss();
					}
				}
			});

			ll_kf.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					Intent intent = new Intent(CommonWebViewActivity.this, CommonWebViewActivityForKF.class);
					intent.putExtra("url", "https://kf.example/im_client/?web_plugin_id=");
					intent.putExtra("title", "在线客服");
					intent.putExtra("id", "YOUR_WEB_PLUGIN_ID");
					startActivity(intent);
					mButtomDialogJhcView.dismiss();
				}
			});
			ll_person.setOnClickListener(new View.OnClickListener() {//我的

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					if (ACache.get(CommonWebViewActivity.this).getAsString(LoginActivity.LOGIN_TOKEN) == null ||
							ACache.get(CommonWebViewActivity.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
						Intent intent = new Intent(CommonWebViewActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(CommonWebViewActivity.this, MainActivity.class);
						intent.putExtra("togo", "person");
						startActivity(intent);
						mButtomDialogJhcView.dismiss();
					}
				}
			});
			ll_share.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					// Sharing needs WeChat to be installed and a non-empty url. It shares the
					// current url, including any appended parameters, together with the displayed
					// title.
					if (!NorsaZaApplication.iwxapi.isWXAppInstalled()) {
						CustomToast.makeText(CommonWebViewActivity.this, getResources().getString(R.string.not_installed_wechat), Toast.LENGTH_SHORT).show();
					}else{
						if (url!=null && !url.equals("")) {
							mShareManager.shareByWebchat(url, "亿订-"+title_title.getText().toString(), "买手组货、每日19点上新、新爆来袭、就差你了~");
							mButtomDialogJhcView.dismiss();
						}
					}
				}
			});
			break;
		case R.id.finish_act:
			// Behaves like the left title button except that isbind is not checked here.
			if (NorsaZaApplication.getInstance().isReturnToCJForLogin()) {
				NorsaZaApplication.getInstance().setReturnToCJForLogin(false);
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("togo", "home");
				startActivity(intent);
				finish();
			} else {
				if(webView.canGoBack()){
					webView.goBack();
					return;
				}
				finish();
			}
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
		NorsaZaApplication.getInstance().addActivity(this);

		StatusBarUtil.setStatusBarColor(this);
		StatusBarUtil.statusBarLightMode(this);
		StatusBarUtil.statusBarLightMode(this, 1);
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// The light-status-bar flag gives dark icons on API 23 and later, where the bar is
			// white; below 23 the flag has no effect, so the bar stays black.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
		}
		Bundle bundles = getIntent().getExtras();
		id = getIntent().getStringExtra("id");
		// Normalized to empty so the equals checks in initData and the client cannot throw.
		if (id == null) {
			id = "";
		}
		// The token is read once here, so the header keeps this value for the lifetime of the
		// activity.
		headers.put("appToken", NorsaZaApplication.getApplication().getToken());
		title = getResources().getString(R.string.webview_notice_reading);
		if (bundles != null) {
			// Only the presence of the key matters, not its value; with no extras at all, fromNow
			// keeps its default of true.
			fromNow = bundles.containsKey(FROM_NOW);
			fromNow_two = bundles.containsKey("from_now_two");
			url = bundles.getString("url");
			if(!fromNow){
			}
			isbind=bundles.getBoolean("isbind",false);
		}
		if (getIntent().getStringExtra("htmlcode") != null) {
			if (!getIntent().getStringExtra("htmlcode").equals("")) {
				htmlcode = getIntent().getStringExtra("htmlcode");
			}
		}
		
		mShareManager = WechatShareManager.getInstance(this);
		init();
		initData();
	}

	/**
	 * Exposed to page scripts as window.app. Its methods run on a WebView background thread and
	 * start activities through the outer activity.
	 */
	public class JsInterface {
		private Context mContext;

		public JsInterface(Context context) {
			mContext = context;
		}

		@JavascriptInterface
		public void gotoHome() {
			Intent intent = new Intent(CommonWebViewActivity.this, MainActivity.class);
			intent.putExtra("togo", "home");
			startActivity(intent);
			CommonWebViewActivity.this.finish();
		}
		
		@JavascriptInterface
		public void getGoodDetail(String productId) {
			Intent intent = new Intent(CommonWebViewActivity.this, GoodDetailActivity.class);
			intent.putExtra("productId", productId);
			startActivity(intent);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press counts, not auto-repeats, and only while state is 0;
		// everything else goes to the default handler.
		if (state == 0 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ShareCarProgress.closeProgress();

			if (NorsaZaApplication.getInstance().isReturnToCJForLogin()) {
				NorsaZaApplication.getInstance().setReturnToCJForLogin(false);
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("togo", "home");
				startActivity(intent);
				finish();
			} else {
				// While bound, the back key is consumed and nothing happens.
				if (keyCode == KeyEvent.KEYCODE_BACK && isbind) {
					return true;
				}

				// 返回键退出
				if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
					webView.goBack();// 返回前一个页面
					return true;
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 生命周期函数, 进入暂停状态时调用.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// pauseTimers is global to every WebView in the process, so it is balanced by resumeTimers
		// in onResume.
		webView.onPause();
		webView.pauseTimers();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		webView.resumeTimers();
		webView.onResume();
	}

	/**
	 * 生命周期函数, 在当前activity被销毁时调用.
	 */
	@Override
	public void onDestroy() {
		// Loading is stopped and the view is detached from its parent before destroy, then the
		// field is nulled.
		webView.stopLoading();
		webView.removeAllViews();
		ViewGroup viewGroup = ((ViewGroup) webView.getParent());
		if (null != viewGroup) {
			viewGroup.removeView(webView);
		}
		webView.destroy();
		webView = null;
		super.onDestroy();
	}

	public final boolean checkSDcard() {

		// Returns true only when external storage is mounted; otherwise it shows a toast and
		// returns false.
		boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!flag) {
			CustomToast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * 下载监听器
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Logger.i("tag", "url=" + url);
			Logger.i("tag", "userAgent=" + userAgent);
			Logger.i("tag", "contentDisposition=" + contentDisposition);
			Logger.i("tag", "mimetype=" + mimetype);
			Logger.i("tag", "contentLength=" + contentLength);

			// The download URL is opened with ACTION_VIEW, so another app handles it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	/**
	 * Starts as true, so a navigation before any page has finished is not marked as a redirect.
	 */
	private boolean loadingFinished = true;
	private boolean redirect = false;
}
