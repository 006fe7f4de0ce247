/*
 * Hosts a WebView screen that loads the URL, or the inline HTML, passed in the launching Intent,
 * with a title bar, a pop-up navigation menu and custom back handling. onCreate reads the extras
 * and the app token, then init wires the title bar and initData checks connectivity, configures
 * the WebView, writes the token cookie and starts the first load with an "appToken" header. The
 * WebViewClient takes over every navigation, closes the screen on payment-result paths, and uses
 * the loadingFinished and redirect flags to tell a real completed load from a redirect, so a
 * "#/home" page can hand off to MainActivity. The back key, the title buttons and the page's "app"
 * JavaScript bridge either step back through WebView history or leave for MainActivity with a
 * "togo" extra.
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
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class CommonWebViewActivityForAd extends FragmentActivity implements View.OnClickListener {

    protected TextView title_left;//返回
    protected TextView title_title;//标题
    protected TextView nav_right_text_button;//标题右边

    private Intent intentForBack;
    private ConnectivityManager cm; //连接管理

    private WebView webView;


    /**
     * Read from the "isbind" extra; when true the back key is consumed and the left title button
     * does nothing, so neither can leave or step back through the page.
     */
    private boolean isbind;
    /**
     * title starts as the "reading" string and shows until onReceivedTitle replaces it; url comes
     * from the URL extra and is also the cookie target, the shared link and the reference host for
     * isOwnHost.
     */
    private String title, url;
    public static final int FILECHOOSER_RESULTCODE = 1;//打开H5文件
    public static final String FROM_NOW = "from_now";
    public static final String TITLE = "title";
    public static final String URL = "url";
    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;
    /**
     * Holds at most one pending file-chooser callback: openFileChooser stores a new one only while
     * this is null, and onActivityResult answers and clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    Uri cameraUri;
    int progress = 0;
    String compressPath = "";
    String imagePaths;
    private WechatShareManager mShareManager;
    private LinearLayout ll_home;
    private LinearLayout ll_jhc_dialog;
    private LinearLayout ll_kf;
    private LinearLayout ll_person;
    private LinearLayout ll_share;
    private String TAG = "CommonWebViewActivity";

    /**
     * Set in onCreate only when the Intent has extras, from whether the key is present, not from
     * its value; otherwise it keeps the default true.
     */
    private boolean fromNow = true;
    private boolean fromNow_two = false;
    /**
     * When non-empty, initData loads this markup inline instead of requesting url.
     */
    private String htmlcode = "";
    private boolean isSuccess = false;
    private String strWidth = null;
    private String strHeight = null;
    /**
     * -1 means unset for both cityId and accountType; chargeUrl replaces them with defaults before
     * building the query.
     */
    private long cityId = -1; //城市id
    private int accountType = -1;
    /**
     * Static, so every instance shares it; onKeyDown applies its own back handling only while it
     * is 0.
     */
    public static int state = 0;
    /**
     * Suffix appended to the URL while non-empty; initData clears it after the first URL load, so
     * later navigations only get it appended when the page came from htmlcode.
     */
    private String id = "";
    /**
     * Raw map with a single "appToken" entry, sent with the first load and with navigations whose
     * host matches the starting url.
     */
    private Map headers = new HashMap<>();

    /**
     * Looks up title-bar views, so it must run after setContentView; the left back text is hidden,
     * leaving the back key and finish_act as the ways back.
     */
    private void init() {
        title_left = (TextView) findViewById(R.id.nav_left_text);
        title_title = (TextView) findViewById(R.id.center_title);
        nav_right_text_button = (TextView) findViewById(R.id.nav_right_text_button);

        title_title.setText(title);
        title_left.setOnClickListener(this);
        nav_right_text_button.setOnClickListener(this);
        title_left.setVisibility(View.GONE);
    }

    @SuppressLint({"WrongConstant", "WrongViewCast"})
    private void initData() {
        intentForBack = new Intent();
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Both connectivity dialogs finish the activity only when OK is tapped; setup continues
        // below regardless, so the WebView is still configured and the load is attempted.
        if (CommonUtil.IsAirplaneMode(this)) {// 是否打开了飞行模式
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.webview_notice_connectfail))
                    .setMessage(getResources().getString(R.string.webview_notice_mobileisflying))
                    .setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            finish();
                        }

                    }).show();
        } else if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable()) {// 网络是否不可用
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.webview_notice_connectfail))
                    .setMessage(getResources().getString(R.string.webview_notice_networkbad))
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
        // 给webView加一个user-agent标识
        webView.getSettings().setUserAgentString("Android/NorsaZa");

        // Mixed-content mode exists from API 21; compatibility mode lets an HTTPS page load some
        // HTTP sub-resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式


        // Picks a default zoom from screen density: 120 dpi gives CLOSE, 160 gives MEDIUM, 240
        // gives FAR; any other density keeps the WebView default.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        if (mDensity == 120) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 160) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 240) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // These three names are removed before the page can see them; the only object exposed to
        // page script is JsInterface under the name "app".
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.addJavascriptInterface(new JsInterface(getApplicationContext()), "app");
        // 写cookie
        CookieSyncManager.createInstance(this);
        // Written before the first load so the request to url already carries the token cookie;
        // the token is read once here and not refreshed later.
        CookieManager.getInstance().setCookie(url, "appLoginToken=" + NorsaZaApplication.getInstance().getToken());
        CookieSyncManager.getInstance().sync();
        // 写cookie over
        webView.setWebViewClient(new WebViewClient() {

            // Always returns true and loads the URL itself, so every navigation passes through the
            // id suffix, the payment-path checks and the header choice below.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // a.) The redirect is sent before the first request is finished,
                //
                // b.) No redirects happen after the first request finished.
                //
                // So in case a) onPageFinished called before shouldOverrideUrl!
                // In case b) shouldOverrideUrl is called before onPageFinished!
                if (!loadingFinished) {
                    // A navigation arriving while a load is still in progress counts as a
                    // redirect; onPageFinished then skips its completion logic once.
                    redirect = true;
                }
                loadingFinished = false;

                // Opens the home tab but does not stop here or finish this screen; the URL is
                // still loaded below.
                if (url.contains("#/show/showIndex")) {
                    Intent intent = new Intent(CommonWebViewActivityForAd.this, MainActivity.class);
                    intent.putExtra("togo", "home");
                    startActivity(intent);
                }
                try {
                    // Only the path is matched, so query strings do not matter: a URL whose path
                    // is "/paymobile/query/pay/success" with "?x=1" after it still closes the
                    // screen without loading.
                    URL reqUrl = new URL(url);
                    String reqPath = reqUrl.getPath();
                    if (reqPath.contains("/paymobile/query/pay/success")) {
                        finish();
                    } else if (reqPath.contains("pay!yeepayBindCardCallBack.do")) {
                        finish();
                    } else {
                        // The id is appended as raw text with no separator, e.g. "page?x=" plus
                        // "7" becomes "page?x=7".
                        if (!id.equals("")) {
                            url = url + id;
                        }
                        // The appToken header goes only to the same host as the starting url,
                        // compared case-insensitively; other hosts are loaded without it.
                        if (isOwnHost(reqUrl.getHost())) {
                            view.loadUrl(url, headers);
                        } else {
                            view.loadUrl(url);
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    if (!id.equals("")) {
                        url = url + id;
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG, "onPageFinished, url = " + url);

                ShareCarProgress.closeProgress();
                if (!redirect) {
                    loadingFinished = true;
                }

                if (loadingFinished && !redirect) {
                    // isLogin makes the hand-off to MainActivity happen at most once per activity
                    // instance, even if "#/home" finishes loading again.
                    if (url.contains("#/home") && !isLogin) {
                        isLogin = true;
                        Intent intent = new Intent(CommonWebViewActivityForAd.this, MainActivity.class);
                        intent.putExtra("togo", "home");
                        startActivity(intent);
                        finish();
                    }
                    //HIDE LOADING IT HAS FINISHED
                    Log.e(TAG, "onPageFinished, Close Dialog");
                } else {
                    redirect = false;
                }
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the request, so a page with an SSL error does
                // not load at all.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e(TAG, "onPageStarted, url = " + url);
                // Shows the progress dialog only if none is showing, so a chain of redirects opens
                // one dialog that onPageFinished closes.
                loadingFinished = false;
                if (!ShareCarProgress.isShowing()) {
                    Log.e(TAG, "onPageStarted, Show Dialog");
                    ShareCarProgress.showProgress(CommonWebViewActivityForAd.this, getResources().getString(R.string.app_loading));
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            // All three openFileChooser overloads end in the two-argument one, which keeps only
            // the first callback; no chooser Intent is started here.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                if (mUploadMessage == null) {
                    mUploadMessage = uploadMsg;
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                openFileChooser(filePathCallback, acceptType);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each page title replaces the bar text; a null title leaves the previous text in
                // place.
                if (title != null) {
                    title_title.setText(title);
                }
            }
        });
        // Downloads are not saved by the WebView; the listener hands the link to an external
        // viewer.
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        // The first load: with no inline HTML, pricing pages get city and account parameters and
        // the id suffix is applied once and then cleared; any exception during the load is
        // swallowed.
        if (htmlcode.equals("")) {
            try {
                if (url.contains("passengerPricing.shtml")) {
                    url = chargeUrl(url);
                }
                if (!id.equals("")) {
                    url = url + id;
                    id = "";
                }
                webView.loadUrl(url, headers);
            } catch (Exception e) {

            }
        } else {
            // Inline HTML is loaded as data, so no headers are sent and the id suffix is not used.
            webView.loadData(htmlcode, "text/html", "UTF-8");
        }
    }

    /**
     * Answers any pending file callback with null, so the page receives no file; super is called
     * only when a callback was pending.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mUploadMessage != null) {
            Uri uri = null;
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.nav_left_text:
                // Global one-shot flag: it is cleared before going to the home tab, so the next
                // back press steps through history normally.
                if (NorsaZaApplication.getInstance().isReturnToCJForLogin()) {
                    NorsaZaApplication.getInstance().setReturnToCJForLogin(false);
                    Intent intent = new Intent(CommonWebViewActivityForAd.this, MainActivity.class);
                    intent.putExtra("togo", "home");
                    startActivity(intent);
                    finish();
                } else {
                    // With isbind set the button does nothing; otherwise it steps back in WebView
                    // history, and finishes only when there is no history left.
                    if (!isbind) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else
                            finish();
                    }
                }

                break;

            case R.id.nav_right_text_button:
                // The menu view and its listeners are built afresh on every tap, and the ll_
                // fields are re-pointed to the new views.
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View music_popunwindwow = mLayoutInflater.inflate(R.layout.dialog_triangle_common, null);
                ll_home = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_home);
                ll_jhc_dialog = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_jhc);
                ll_kf = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_kf);
                ll_person = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_person);
                ll_share = (LinearLayout) music_popunwindwow.findViewById(R.id.ll_share);
                final ButtomDialogJhcView mButtomDialogJhcView = new ButtomDialogJhcView(CommonWebViewActivityForAd.this,
                        music_popunwindwow, false, false);

                mButtomDialogJhcView.show();

                //首页点击事件
                ll_home.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        Intent intent = new Intent(CommonWebViewActivityForAd.this, MainActivity.class);
                        intent.putExtra("togo", "home");
                        startActivity(intent);
                        mButtomDialogJhcView.dismiss();
                    }
                });

                //jhc点击事件
                ll_jhc_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // Logged in means a non-null, non-empty token cached under LOGIN_TOKEN;
                        // without one the user goes to LoginActivity and this screen closes.
                        if (ACache.get(CommonWebViewActivityForAd.this).getAsString(LoginActivity.LOGIN_TOKEN) != null &&
                                !ACache.get(CommonWebViewActivityForAd.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                            Intent intent = new Intent(CommonWebViewActivityForAd.this, MainActivity.class);
                            intent.putExtra("togo", "jhc");
                            startActivity(intent);
                            mButtomDialogJhcView.dismiss();
                        } else {//token为空时去登录

                            Intent intent = new Intent(CommonWebViewActivityForAd.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });

                //在线客服点击事件
                ll_kf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(final View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        Intent intent = new Intent(CommonWebViewActivityForAd.this, CommonWebViewActivityForKF.class);
                        intent.putExtra("url", "https://support.example/im_client/?web_plugin_id=");
                        intent.putExtra("title", "在线客服");
                        intent.putExtra("id", "YOUR_WEB_PLUGIN_ID");
                        startActivity(intent);
                        mButtomDialogJhcView.dismiss();
                    }
                });

                //个人中心点击事件
                ll_person.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        if (ACache.get(CommonWebViewActivityForAd.this).getAsString(LoginActivity.LOGIN_TOKEN) != null &&
                                !ACache.get(CommonWebViewActivityForAd.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                            Intent intent = new Intent(CommonWebViewActivityForAd.this, MainActivity.class);
                            intent.putExtra("togo", "person");
                            startActivity(intent);
                            mButtomDialogJhcView.dismiss();
                        } else {//token为空时去登录

                            Intent intent = new Intent(CommonWebViewActivityForAd.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });

                //分享点击事件
                ll_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // Sharing needs the WeChat app; it shares the starting url, not the page
                        // currently shown, titled from the current bar text.
                        if (!NorsaZaApplication.iwxapi.isWXAppInstalled()) {
                            CustomToast.makeText(CommonWebViewActivityForAd.this, getResources().getString(R.string.not_installed_wechat), 0).show();
                        } else {
                            if (url != null && !url.equals("")) {
                                //微信
                                mShareManager.shareByWebchat(url, "亿订-" + title_title.getText().toString(),
                                        "买手组货、每日19点上新、新爆来袭、就差你了~");
                                mButtomDialogJhcView.dismiss();
                            }
                        }
                    }
                });
                break;

            // Same exits as the left title button, but without the isbind check.
            case R.id.finish_act:
                if (NorsaZaApplication.getInstance().isReturnToCJForLogin()) {
                    NorsaZaApplication.getInstance().setReturnToCJForLogin(false);
                    Intent intent = new Intent(CommonWebViewActivityForAd.this, MainActivity.class);
                    intent.putExtra("togo", "home");
                    startActivity(intent);
                    finish();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Extras must be read before init and initData, because they use title, url, id, headers and
     * htmlcode.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.layout_webview);

        // Sets an application-wide flag that this web screen is open.
        NorsaZaApplication.getInstance().setIstoWeb(true);

        /**
         * 状态栏变色
         */
        StatusBarUtil.setStatusBarColor(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.statusBarLightMode(this, 1);
        // On API 23 and up the status bar is white with dark icons; on 21 and 22 it is black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Extend the contentView into the status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // White status bar (black on 21-22, where the icons stay light)
            window.setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
        }
        Bundle b = getIntent().getExtras();
        // A missing id becomes "" so the equals("") checks elsewhere never see null.
        id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "";
        }
        // The header token is read once at creation; a later login does not update it for this
        // screen.
        headers.put("appToken", NorsaZaApplication.getApplication().getToken());
        title = getResources().getString(R.string.webview_notice_reading);

        if (b != null) {
            fromNow = b.containsKey(FROM_NOW);
            fromNow_two = b.containsKey("from_now_two");
            url = b.getString(URL);

            if (!fromNow) {
            }

            isbind = b.getBoolean("isbind", false);
        }
        // Only a non-empty htmlcode replaces the default "", which selects the inline-HTML branch
        // in initData.
        if (getIntent().getStringExtra("htmlcode") != null && !getIntent().getStringExtra("htmlcode").equals("")) {
            htmlcode = getIntent().getStringExtra("htmlcode");
        }
        mShareManager = WechatShareManager.getInstance(this);
        init();
        initData();
    }

    /**
     * Builds a query for pricing pages. Trace: no "orderCityId" extra and fields unset gives
     * cityId 3 and accountType 0, sent as accountType+1, so "x.shtml" becomes
     * "x.shtml?cityId=3&accountType=1"; an existing "?" makes the separator "&". accountType 2 is
     * sent as 2, like 1.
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
        String params = url.contains("?") ? "&" : "?";
        if (accountType == 2) { //2 按 1 处理
            accountType = 1;
        }
        url = url + String.format(params + "cityId=%s&accountType=%s", cityId, accountType + 1);

        return url;
    }

    /**
     * True only when host equals the starting url's host, ignoring case: "Shop.Example.com"
     * matches "shop.example.com"; a null url or a url with no host always gives false.
     */
    private boolean isOwnHost(String host) {
        String own = url == null ? null : Uri.parse(url).getHost();
        return own != null && own.equalsIgnoreCase(host);
    }

    @SuppressLint("NewApi") @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any nonzero state skips all custom back handling and goes straight to the default.
        if (state == 0) {
            // A repeat count of 0 ignores auto-repeat events from a held key, so one press moves
            // back only one step.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                ShareCarProgress.closeProgress();
                if (NorsaZaApplication.getInstance().isReturnToCJForLogin()) {
                    NorsaZaApplication.getInstance().setReturnToCJForLogin(false);
                    Intent intent = new Intent(CommonWebViewActivityForAd.this, MainActivity.class);
                    intent.putExtra("togo", "home");
                    startActivity(intent);
                    finish();
                } else {
                    // With isbind the back key is consumed and nothing happens; otherwise it steps
                    // back in history, and with no history the default handling applies.
                    if (keyCode == KeyEvent.KEYCODE_BACK && isbind) {
                        return true;
                    } else if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
                        webView.goBack();
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers applies to all WebViews in the process, so JavaScript timers stop while this
        // screen is in the background and resume in onResume.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    /**
     * Stops loading and detaches the WebView from its parent before destroy; the field is then
     * null, so no callback may use it after this point.
     */
    @Override
    public void onDestroy() {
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

    /**
     * Shared by onPageStarted, shouldOverrideUrlLoading and onPageFinished to tell a completed
     * load from a redirect; loadingFinished starts true so the first navigation is not counted as
     * a redirect.
     */
    private boolean loadingFinished = true;
    private boolean redirect = false;
    private boolean isLogin = false;

    /**
     * 检查是否存在SDCard
     */
    public final boolean checkSDcard() {
        boolean flag = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!flag) {
            CustomToast.makeText(this, "请插入手机存储卡再使用本功能", 0).show();
        }
        return flag;
    }

    /**
     * Any message closes the progress dialog, destroys the WebView and shows the network-error
     * dialog, whose OK button finishes the screen; failures while building the dialog are caught
     * and printed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ShareCarProgress.closeProgress();
            webView.destroy();
            try {
                new AlertDialog.Builder(CommonWebViewActivityForAd.this)
                        .setTitle(getResources().getString(R.string.webview_notice_connectfail))
                        .setMessage(getResources().getString(R.string.webview_notice_networkbad))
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


    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        return super.onKeyUp(i, keyEvent);
    }

    /**
     * Logs the download details, then opens the link with an ACTION_VIEW Intent for whichever app
     * handles it.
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
            CommonWebViewActivityForAd.this.startActivity(intent);

        }
    }

    public class JsInterface {
        private Context mContext;

        /**
         * 构造器，获取h5中js代码的执行环境
         *
         * @param context
         */
        public JsInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void gotoHome() {
            Intent intent = new Intent(CommonWebViewActivityForAd.this, MainActivity.class);
            intent.putExtra("togo", "home");
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void getGoodDetail(String productId) {
            Intent intent = new Intent(CommonWebViewActivityForAd.this, GoodDetailActivity.class);
            intent.putExtra("productId", productId);
            startActivity(intent);
        }
    }
}
