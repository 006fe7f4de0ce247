/*
 * Hosts a WebView page for the shop, loading either a URL or a raw HTML string passed in the
 * intent, and routes some in-page navigations to native screens. onCreate reads the intent extras
 * (id, url, htmlcode, isbind) and fills the shared request headers, then init builds the title bar
 * and initData checks connectivity, configures the WebView, installs its clients and starts the
 * first load, so that order must hold. Navigations are reloaded by hand with same-origin headers,
 * and the loadingFinished and redirect flags carry state from shouldOverrideUrlLoading and
 * onPageStarted into onPageFinished. Back presses, the title bar and a pop-up menu either walk
 * back through the WebView history or leave for other activities.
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
import com.norsaza.client.config.WechatShareManager;
import com.norsaza.client.utils.CommonUtil;
import com.norsaza.client.utils.ShareCarProgress;

import sylavo.appTools.ACache;
import sylavo.appTools.StatusBarUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class CommonWebViewActivityForBg extends FragmentActivity implements View.OnClickListener {
    // intent param
    public static final String URL = "url";
    public static final String TITLE = "title";

    /**
     * Only the presence of this key is checked in onCreate; its value is never read.
     */
    public static final String FROM_NOW = "from_now";
    protected TextView title_left, title_title, nav_right_text_button;
    private LinearLayout ll_home, ll_jhc_dialog, ll_kf, ll_person, ll_share;
    private WechatShareManager mShareManager;

    private Intent intentForBack;// for back
    private WebView webView;

    private String title, url;

    private ConnectivityManager cm;

    private BridgeWebViewPage bridgeWebViewPage;

    /**
     * Static, so it is shared by every instance; onKeyDown applies its own back handling only
     * while this is 0.
     */
    public static int state = 0;
    /**
     * Set from the "isbind" extra; when true, onKeyDown swallows the first back press instead of
     * going back or closing.
     */
    private boolean isbind;
    public static final int FILECHOOSER_RESULTCODE = 1;
    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;
    Uri cameraUri;
    String imagePaths;

    // Monitor receives the message processing class
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ShareCarProgress.closeProgress();
            webView.destroy();
            try {
                new AlertDialog.Builder(CommonWebViewActivityForBg.this)
                        .setTitle(getResources().getString(R.string.webview_notice_connectfail))
                        .setMessage(getResources().getString(R.string.webview_notice_networkbad)).setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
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
     * Only the WebView name is used, not an override, so the caret is placed after it.
     */
    int progress = 0;
    String compressPath = "";

    private String TAG = "CommonWebViewActivity";

    private boolean fromNow = false;
    private boolean fromNow_two = false;
    /**
     * Raw HTML from the "htmlcode" extra; when it is non-empty initData loads it with loadData
     * instead of the URL.
     */
    private String htmlcode = "";
    private boolean isSuccess = false;

    /**
     * Binds the title bar views and must run after onCreate has set title, since the centre label
     * shows it straight away.
     */
    private void init() {

        title_left = (TextView) findViewById(R.id.nav_left_text);//左边返回键
        title_title = (TextView) findViewById(R.id.center_title);//显示title
        nav_right_text_button = (TextView) findViewById(R.id.nav_right_text_button);
        title_title.setText(title);

        title_left.setOnClickListener(this);
        nav_right_text_button.setOnClickListener(this);

        title_left.setVisibility(View.VISIBLE);


        Drawable navRightTopDraw = getResources().getDrawable(R.drawable.icon_good_more);
        navRightTopDraw.setBounds(0, 0, navRightTopDraw.getMinimumWidth(), navRightTopDraw.getMinimumHeight());
        nav_right_text_button.setCompoundDrawables(navRightTopDraw, null, null, null);

        // Icon size for the page, 30% of the phone width cut to an int with a "px" suffix; a width
        // of 1080 gives "324px", and the height reuses the same string so the box is square.
        strWidth = ((int) (CommonUtil.getPhoneWidth(this) * 0.3)) + "px";
        strHeight = strWidth;


    }


    /**
     * Request headers sent with the first load and, through headersFor, with later same-origin
     * loads; onCreate puts the appToken entry in before any load.
     */
    private Map headers = new HashMap<>();

    private String strWidth = null, strHeight = null;
    private long cityId = -1;
    private int accountType = -1;


    /**
     * Suffix appended to the URL on the first load; initData clears it afterwards, so later
     * navigations are not suffixed again.
     */
    private String id = "";


    @SuppressLint({"WrongConstant", "WrongViewCast"})
    private void initData() {
        intentForBack = new Intent();

        cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // Airplane mode and no network both show a dialog whose OK button finishes the activity;
        // setup below still goes on, so the page load is tried anyway.
        if (CommonUtil.IsAirplaneMode(this)) {
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.webview_notice_connectfail))
                    .setMessage(getResources().getString(R.string.webview_notice_mobileisflying)).setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    finish();
                }
            }).show();
        } else if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()) {

        } else {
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
        webView = (WebView) findViewById(R.id.wv_question);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setUserAgentString("Android/ShopApp");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;

        // Only densities 120, 160 and 240 pick a zoom level; any other density keeps the WebView
        // default.
        if (mDensity == 120) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 160) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 240) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Takes these named objects off the page's script scope, so the one bridge added below,
        // named "app", is what this code exposes.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Page scripts reach JsInterface as window.app, for example app.gotoHome().
        webView.addJavascriptInterface(new JsInterface(getApplicationContext()), "app");


        CookieSyncManager.createInstance(this);
        // The login token is stored as a cookie for the starting URL before the first load, so the
        // first request already carries it; sync flushes it to the cookie store.
        CookieManager.getInstance().setCookie(url, "appLoginToken=" + NorsaZaApplication.getInstance().getToken());
        CookieSyncManager.getInstance().sync();


        webView.setWebViewClient(new WebViewClient() {

            // Always returns true, so the WebView never follows a link itself: each navigation
            // either opens a native screen, finishes the activity or is reloaded below with
            // loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A new navigation that starts before the last page finished marks the load as a
                // redirect, so onPageFinished will skip its routing once.
                if (!loadingFinished) {
                    redirect = true;
                }

                loadingFinished = false;

                // Opens the home tab but does not return, so the URL is still loaded below in this
                // view.
                if (url.contains("#/home")) {
                    Intent intent = new Intent(CommonWebViewActivityForBg.this, MainActivity.class);
                    intent.putExtra("togo", "home");
                    startActivity(intent);
                }

                String[] str;
                if (url.contains("#/show/showIndex")) {
                    // The part after the marker becomes the list key; for
                    // ".../#/show/showIndex/42" str[1] is "42". With nothing after the marker
                    // split drops the empty tail, str has one element and the URL is loaded
                    // normally.
                    str = url.split("#/show/showIndex/");
                    if (str.length > 1) {
                        Intent intent = new Intent(CommonWebViewActivityForBg.this, GoodListActivity.class);
                        intent.putExtra("appLinkTypeValue", str[1]);
                        startActivity(intent);
                        return true;
                    }
                }

                try {
                    URL mUrl = new URL(url);
                    String reqPath = mUrl.getPath();

                    // Payment success and card-binding callback paths close the page instead of
                    // showing it.
                    if (reqPath.contains("/paymobile/query/pay/success")) {
                        finish();
                    } else if (reqPath.contains("pay!yeepayBindCardCallBack.do")) {
                        // 回调地址，关闭页面
                        finish();
                    } else {
                        // id is cleared at the end of initData, so this adds nothing after the
                        // first load.
                        if (!id.equals("")) url = url + id;
                        // headersFor returns the token headers only when the target shares host
                        // and scheme with the starting URL.
                        view.loadUrl(url, headersFor(url));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();

                    // A URL that java.net.URL cannot parse is still loaded as-is, with the same
                    // header rule.
                    if (!id.equals("")) url = url + id;
                    view.loadUrl(url, headersFor(url));

                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (ConfigData.isDebug) {
                    Log.e(TAG, "onPageFinished, url = " + url);
                }

                ShareCarProgress.closeProgress();

                // A page that finishes with no redirect during its load counts as fully loaded;
                // after a redirect the flag is only cleared, so the next finish is the one that
                // counts.
                if (!redirect) {
                    loadingFinished = true;
                }

                if (loadingFinished && !redirect) {
                    if (url.contains("#/home")) {
                        Intent intent = new Intent(CommonWebViewActivityForBg.this, MainActivity.class);
                        intent.putExtra("togo", "home");
                        startActivity(intent);
                    }

                    // The app-side flag is set before the native login screen opens; the web page
                    // that asked for login is left underneath.
                    if (url.contains("#/authority/login")) {
                        NorsaZaApplication.getInstance().setReturnToCJ(true);
                        Intent intent = new Intent(CommonWebViewActivityForBg.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    Log.e(TAG, "onPageFinished, Close Dialog");
                } else {
                    redirect = false;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error, so the page does not load
                // at all.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (ConfigData.isDebug) {
                    Log.e(TAG, "onPageStarted, url = " + url);
                }

                // Marks a load in progress; a navigation that arrives before onPageFinished is
                // then treated as a redirect.
                loadingFinished = false;
                // The check avoids stacking a second progress dialog when several pages start in a
                // row.
                if (!ShareCarProgress.isShowing()) {
                    ShareCarProgress.showProgress(CommonWebViewActivityForBg.this, getResources().getString(R.string.app_loading));
                }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // Keeps only the first callback; a later request while one is still pending is
                // ignored and never answered.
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

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Replaces the "reading" placeholder set in onCreate with the page's own title
                // once it arrives.
                if (title != null) {
                    title_title.setText(title);
                }
            }
        });

        // Downloads are handed to another app through MyWebViewDownLoadListener rather than saved
        // here.
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        if (htmlcode.equals("")) {
            try {
                // Pricing pages get cityId and accountType query parameters from chargeUrl before
                // the id suffix is added.
                if (url.contains("passengerPricing.shtml")) {
                    url = chargeUrl(url);
                }

                if (!id.equals("")) {
                    url = url + id;
                }
                // A null url throws at the contains call and is caught below, so nothing is
                // loaded.
                webView.loadUrl(url, headers);
            } catch (Exception e) {

            }
        } else {
            webView.loadData(htmlcode, "text/html", "UTF-8");
        }
        // Cleared after the first load so the suffix is never appended again by
        // shouldOverrideUrlLoading.
        id = "";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any pending file-chooser callback is answered with null and cleared, so a later chooser
        // request can be stored again.
        if (mUploadMessage != null) {
            Uri result = null;
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private ValueCallback<Uri> mUploadMessage;




    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // finish_act and the left title arrow behave alike: step back through the WebView history,
        // and close the activity once there is none.
        switch (v.getId()) {
            case R.id.finish_act:
                if (webView.canGoBack()) {// 返回按钮还可以返回上一界面
                    webView.goBack();// goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }


                break;
            case R.id.nav_left_text:
                if (webView.canGoBack()) {// 返回按钮还可以返回上一界面
                    webView.goBack();// goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
                break;

            case R.id.nav_right_text_button://更多菜单
                LayoutInflater mInflater = (LayoutInflater)
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The menu is inflated again on every press, and the row fields are rebound to the
                // new views each time.
                View music_popunwindwow = mInflater.inflate(R.layout.dialog_triangle_common, null);

                ll_home = music_popunwindwow.findViewById(R.id.ll_home);
                ll_jhc_dialog = music_popunwindwow.findViewById(R.id.ll_jhc);
                ll_kf = music_popunwindwow.findViewById(R.id.ll_kf);
                ll_person = music_popunwindwow.findViewById(R.id.ll_person);
                ll_share = music_popunwindwow.findViewById(R.id.ll_share);

                // The share row is hidden, so its listener below cannot be reached from this menu.
                ll_share.setVisibility(View.GONE);

                final ButtomDialogJhcView mButtomDialogJhcView = new ButtomDialogJhcView(this, music_popunwindwow, false, false);
                mButtomDialogJhcView.show();

                ll_home.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        Intent intent = new Intent(CommonWebViewActivityForBg.this, MainActivity.class);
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
                        // A missing or empty cached login token sends the user to login and
                        // finishes this page; otherwise the main screen opens on the requested
                        // tab.
                        if (ACache.get(CommonWebViewActivityForBg.this).getAsString(LoginActivity.LOGIN_TOKEN) == null || ACache.get(CommonWebViewActivityForBg.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                            Intent intent = new Intent(CommonWebViewActivityForBg.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(CommonWebViewActivityForBg.this, MainActivity.class);
                            intent.putExtra("togo", "jhc");
                            startActivity(intent);
                            mButtomDialogJhcView.dismiss();
                        }

                    }
                });

                ll_kf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        Intent intent = new Intent(CommonWebViewActivityForBg.this, CommonWebViewActivityForKF.class);
                        // The support chat opens in another WebView activity, with the URL and the
                        // plugin id passed as separate extras.
                        intent.putExtra(URL, "https://chat.example/im_client/?web_plugin_id=");
                        intent.putExtra(TITLE, "在线客服");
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

                        if (ACache.get(CommonWebViewActivityForBg.this).getAsString(LoginActivity.LOGIN_TOKEN) == null || ACache.get(CommonWebViewActivityForBg.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                            Intent intent = new Intent(CommonWebViewActivityForBg.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(CommonWebViewActivityForBg.this, MainActivity.class);
                            intent.putExtra("togo", "person");
                            startActivity(intent);
                            mButtomDialogJhcView.dismiss();
                        }

                    }
                });

                ll_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                        if (!NorsaZaApplication.iwxapi.isWXAppInstalled()) {
                            CustomToast.makeText(CommonWebViewActivityForBg.this, getResources().getString(R.string.not_installed_wechat), 0).show();
                        } else {

                            // Shares the starting URL with the current page title; an empty or
                            // null url shares nothing and leaves the menu open.
                            if (url != null && !url.equals("")) {
                                mShareManager.shareByWebchat(url, "商城-" + title_title.getText().toString(), "买手组货、每日19点上新、新爆来袭、就差你了~");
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

    /**
     * Methods marked JavascriptInterface are callable from page scripts through the "app" object
     * added in initData.
     */
    public class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void gotoHome() {
            Intent intent = new Intent(CommonWebViewActivityForBg.this, MainActivity.class);
            intent.putExtra("togo", "home");
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void getGoodDetail(String productId) {
            Intent intent = new Intent(CommonWebViewActivityForBg.this, GoodDetailActivity.class);
            intent.putExtra("productId", productId);
            startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        NorsaZaApplication.getInstance().addActivity(this);

        // Status bar styling: on API 23 and up it is white with dark icons, below that black,
        // since the light-icon flag only takes effect from API 23.
        StatusBarUtil.setStatusBarColor(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.statusBarLightMode(this, 1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
        }

        Bundle bundles = getIntent().getExtras();

        // A missing "id" extra becomes an empty string so the equals checks in initData never see
        // null.
        id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "";
        }

        // 注意这句代码必须写在webView.loadUrl()之前
        headers.put("appToken", NorsaZaApplication.getApplication().getToken());

        // Placeholder title until onReceivedTitle supplies the page's own.
        title = getResources().getString(R.string.webview_notice_reading);
        if (bundles != null) {
            fromNow = bundles.containsKey(FROM_NOW);
            fromNow_two = bundles.containsKey("from_now_two");
            url = bundles.getString(URL);
            if (!fromNow) {
            }
            isbind = bundles.getBoolean("isbind", false);
        }
        // htmlcode is only replaced by a non-empty extra, so an empty one still leads to a URL
        // load.
        if ((getIntent().getStringExtra("htmlcode") != null) && !(getIntent().getStringExtra("htmlcode")).equals("")) {
            htmlcode = getIntent().getStringExtra("htmlcode");
        }

        mShareManager = WechatShareManager.getInstance(this);
        init();

        // Must come after init and after headers, url, id and htmlcode are set, because it starts
        // the first load.
        initData();
    }

    private Map headersFor(String target) {
        if (url == null || target == null) {
            return new HashMap<>();
        }
        Uri start = Uri.parse(url);
        Uri dest = Uri.parse(target);
        String startHost = start.getHost();
        String startScheme = start.getScheme();
        if (startHost != null && startHost.equalsIgnoreCase(dest.getHost())
                && startScheme != null && startScheme.equalsIgnoreCase(dest.getScheme())) {
            return headers;
        }
        return new HashMap<>();
    }

    /**
     * Adds cityId and accountType query parameters. With no "orderCityId" extra cityId becomes 3,
     * otherwise the extra; accountType -1 becomes 0, 2 becomes 1, and the value sent is
     * accountType + 1. For "p.shtml" with orderCityId 7 the result is
     * "p.shtml?cityId=7&accountType=1"; a URL already holding "?" gets "&" instead.
     */
    private String chargeUrl(String url) {
        int orderCityId = getIntent().getIntExtra("orderCityId", -1);
        cityId = cityId == -1 ? 3 : cityId;
        cityId = orderCityId != -1 ? orderCityId : cityId;
        accountType = accountType == -1 ? 0 : accountType;

        String s = url.contains("?") ? "&" : "?";
        accountType = accountType == 2 ? 1 : accountType;
        return url + String.format(s + "cityId=%s&accountType=%s", cityId, accountType + 1);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not key repeats, and only while state is 0; every
        // other key falls through to the default handling.
        if (state == 0 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ShareCarProgress.closeProgress();

            // With isbind set, back is consumed and nothing happens.
            if (keyCode == KeyEvent.KEYCODE_BACK && isbind) {
                return true;
            }
            if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {// 返回按钮还可以返回上一界面
                webView.goBack();// goBack()表示返回WebView的上一页面
                return true;
            }
        }

        // Reached when there is no WebView history left, so the default back handling closes the
        // activity.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses timers for every WebView in the process, so onResume must call
        // resumeTimers to undo it.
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
        // The WebView is released before super.onDestroy and the field is cleared.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }


    /**
     * Each download URL goes to an ACTION_VIEW intent, so another app on the device handles the
     * file.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            startActivity(intent);
        }

    }


    /**
     * 检测SD卡是否存在
     */
    public final boolean checkSDcard() {
        // True only when external storage reports MEDIA_MOUNTED; any other state shows a toast and
        // returns false.
        boolean flag = android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (!flag) {
            CustomToast.makeText(this, "请插入手机存储卡再使用本功能", 0).show();
        }
        return flag;
    }


    /**
     * Starts true so the first navigation is not mistaken for a redirect; shouldOverrideUrlLoading
     * and onPageStarted clear it, and onPageFinished sets it again.
     */
    private boolean loadingFinished = true;
    /**
     * Set when a navigation starts before the last page finished; onPageFinished clears it after
     * skipping one round of routing.
     */
    private boolean redirect = false;

}
