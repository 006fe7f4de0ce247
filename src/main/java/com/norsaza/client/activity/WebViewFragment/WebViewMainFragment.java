/*
 * Shows the shop's category page in one WebView and links it to native screens, sending the app
 * token as both a request header and a cookie. initItems finds the WebView and stores the token in
 * headers. initData then sets up the WebView settings, the "app" JavaScript bridge, a navigation
 * client, a chrome client and a download listener, and loads the start URL. The navigation client
 * hands non-web schemes to other apps and reloads same-site URLs with the token header. It also
 * turns some hash routes into native activities or local broadcasts. Lifecycle callbacks pause and
 * resume the WebView and start and end an analytics page-view timer; onDestroy detaches the
 * WebView and destroys it.
 */
package com.norsaza.client.activity.WebViewFragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.config.WechatShareManager;
import com.norsaza.client.utils.Logger;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.ShareCarProgress;
import com.norsaza.client.web.BridgeWebViewPage;

import sylavo.BaseUiFragmentForShop;
import sylavo.appTools.ACache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewMainFragment extends BaseUiFragmentForShop implements View.OnClickListener {
    Uri cameraUri;
    private ConnectivityManager cm;
    String compressPath = "";
    String imagePaths;
    private Intent intentForBack;
    private boolean isbind;
    public static final int FILECHOOSER_RESULTCODE = 1;
    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;
    private WechatShareManager mShareManager;
    private String title;
    private ValueCallback<Uri> mUploadMessage;
    private WebView webView;
    private BridgeWebViewPage bridgeWebViewPage;
    int progress = 0;
    private String TAG = "WebViewMainFragment";
    private boolean fromNow = true;
    private boolean fromNow_two = false;
    private String htmlcode = "";
    private boolean isSuccess = false;
    private String strWidth = null;
    private String strHeight = null;
    private long cityId = -1L;
    private int accountType = -1;
    public static int state = 0;
    /**
     * Start page of the WebView, and the base whose host and scheme isOwnSiteUrl compares against.
     * Inside the WebViewClient a parameter of the same name hides this field, so the id appended
     * there changes only the local string.
     */
    private String url = "https://m.shop-app.example/#/category";
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String FROM_NOW = "from_now";
    private String id = "";
    /**
     * Raw map holding one entry, "appToken", filled in initItems before the first load; it is sent
     * only with loads that isOwnSiteUrl accepts.
     */
    private  Map headers = new HashMap();



    public int getLayout() {
        return R.layout.layout_webview_fragment;
    }


    /**
     * On any message it closes the progress dialog, destroys the WebView and shows a
     * connection-failure dialog whose OK button only reports the click to analytics. Errors while
     * building the dialog are printed and swallowed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ShareCarProgress.closeProgress();
            webView.destroy();
            try {
                new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.webview_notice_connectfail)).setMessage(getResources().getString(R.string.webview_notice_networkbad)).setPositiveButton(getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The token must go into headers before initData runs, because initData's first loadUrl sends
     * these headers.
     */
    public void initItems(View view) {
        webView = ((WebView) view.findViewById(R.id.wv_question));
        headers.put("appToken",NorsaZaApplication.getApplication().getToken());

        initData();

    }


    @SuppressLint({"WrongConstant", "WrongViewCast"})
    private void initData() {
        intentForBack = new Intent();


        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.getSettings().setUserAgentString("Android/NorsaZa");
        // Mixed-content mode only exists from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Only densities 120, 160 and 240 dpi pick a zoom (CLOSE, MEDIUM, FAR); any other value,
        // such as 480, keeps the default zoom.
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
        // Removes these names from the WebView's JavaScript bridges before the page's own "app"
        // bridge is added.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Page scripts reach JsInterface's annotated methods under the name "app", so gotoHome and
        // getGoodDetail can be called from the page.
        webView.addJavascriptInterface(new JsInterface(getActivity().getApplicationContext()), "app");

        // Sets the login token as a cookie for the start URL, then syncs so the cookie is in place
        // for the first request.
        CookieSyncManager.createInstance(getActivity());
        CookieManager.getInstance().setCookie(url, "appLoginToken=" + NorsaZaApplication.getInstance().getToken());
        CookieSyncManager.getInstance().sync();
        webView.setWebViewClient(new WebViewClient() {


            // Track redirects so the loading dialog is only closed once the final page has finished
            private boolean loadingFinished = true;
            // Set when a new navigation starts before the previous one finished, so onPageFinished
            // knows that the finish it sees is not the last one.
            private boolean redirect = false;

            // Always returns true, so the WebView never follows a link by itself; this method
            // decides what happens and calls loadUrl again when the link should load. A "#/home"
            // URL opens MainActivity with togo=home and is still loaded below.
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {

                if (!loadingFinished) {
                    redirect = true;
                }
                loadingFinished = false;

                if (url.contains("#/home")) {

                    Intent x = new Intent(getActivity(), MainActivity.class);
                    x.putExtra("togo", "home");
                    startActivity(x);

                }

                String scheme = Uri.parse(url).getScheme();
                // Schemes other than http, https and about go to another app: "intent:" URIs are
                // parsed with URI_INTENT_SCHEME, and the rest become ACTION_VIEW. Clearing the
                // component and selector and adding BROWSABLE limits the target to browsable
                // activities. A failed launch is printed and ignored, and loadingFinished is reset
                // because no page load follows.
                if (scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")
                        && !scheme.equalsIgnoreCase("about")) {
                    try {
                        Intent ext = "intent".equalsIgnoreCase(scheme)
                                ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        ext.addCategory(Intent.CATEGORY_BROWSABLE);
                        ext.setComponent(null);
                        ext.setSelector(null);
                        startActivity(ext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadingFinished = true;
                    return true;
                }

                URL aUrl = null;
                try {
                    aUrl = new URL(url);
                    String reqPath = aUrl.getPath();
                    // URLs whose path holds either payment callback string are not loaded at all;
                    // the method still returns true, so the navigation is dropped.
                    if (!reqPath.contains("/paymobile/query/pay/success")
                            && !reqPath.contains("pay!yeepayBindCardCallBack.do")) {
                        // Here url is the method parameter, so id is appended to this request
                        // only.
                        if (!id.equals("")) {
                            url = url + id;
                        }

                        // Only same-host, same-scheme targets get the appToken header; other sites
                        // are loaded without it.
                        if (isOwnSiteUrl(url)) {
                            view.loadUrl(url,headers);
                        } else {
                            view.loadUrl(url);
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    if (!id.equals("")) {
                        url = url + id;
                    }

                    if (isOwnSiteUrl(url)) {
                        view.loadUrl(url,headers);
                    } else {
                        view.loadUrl(url);
                    }

                }

                return true;
            }

            // Runs the route actions: "#/home" opens MainActivity, "#/authority/login" sets the
            // return flag and opens LoginActivity, and search or category pages send a local "yc"
            // broadcast with change=yes or change=no. The progress dialog closes only when loading
            // is finished and no redirect is pending; otherwise the redirect flag is cleared so
            // the next finish can close it.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG, "onPageFinished, url = " + url);
                if (!redirect) {
                    loadingFinished = true;
                }
                if (url.contains("#/home")) {

                    Intent x = new Intent(getActivity(), MainActivity.class);
                    x.putExtra("togo", "home");
                    startActivity(x);

                }
                if (url.contains("#/authority/login")) {

                    NorsaZaApplication.getInstance().setReturnToCJ(true);
                    Intent x = new Intent(getActivity(), LoginActivity.class);
                    startActivity(x);

                }
                if (url.contains("shop-app.example/#/search")) {

                    Intent x = new Intent("yc");
                    x.putExtra("change", "yes");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(x);

                }
                else if(url.contains("shop-app.example/#/category")){
                    Intent x = new Intent("yc");
                    x.putExtra("change", "no");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(x);
                }
                if (loadingFinished && !redirect) {
                    Log.e(TAG, "onPageFinished, Close Dialog");

                    ShareCarProgress.closeProgress();
                } else {
                    redirect = false;
                }
            }

            // Cancelling the handler stops the load on any certificate error.
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Marks a load as in progress and shows the progress dialog only if it is not already
            // showing, so redirects do not stack dialogs.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e(TAG, "onPageStarted, url = " + url);
                loadingFinished = false;
                if (!ShareCarProgress.isShowing()) {
                    Log.e(TAG, "onPageStarted, Show Dialog");

                    ShareCarProgress.showProgress(getActivity(), getResources().getString(R.string.app_loading));
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            // The three openFileChooser overloads all lead to this two-argument one, which keeps
            // only the first callback while mUploadMessage is non-null.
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

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Downloads are not fetched by the WebView; MyWebViewDownLoadListener passes them on to
        // another app.
        webView.setDownloadListener(new MyWebViewDownLoadListener());


        // An empty htmlcode loads the start URL (with id appended if set) and the token header;
        // any exception there is swallowed. Otherwise the stored HTML string is rendered directly.
        if (htmlcode.equals("")) {
            try {
                if (!id.equals("")) {
                    url = url + id;
                }

                webView.loadUrl(url,headers);


            }
            catch (Exception e1) {
            }
        } else {
            webView.loadData(htmlcode, "text/html", "UTF-8");
        }
    }
    /**
     * Returns true only when the target's host equals the start URL's host, ignoring case, and the
     * schemes also match. For example, a target on the same host but over http fails when the
     * start URL uses https. A null target or a base without a host gives false.
     */
    private boolean isOwnSiteUrl(String target) {
        if (target == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri uri = Uri.parse(target);
        String baseHost = base.getHost();
        return baseHost != null
                && baseHost.equalsIgnoreCase(uri.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(uri.getScheme());
    }

    /**
     * Logs the download details, then opens the URL with an ACTION_VIEW intent so another app
     * handles the file.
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
    public class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void gotoHome() {

            Intent x = new Intent(getActivity(), MainActivity.class);
            x.putExtra("togo", "home");
            startActivity(x);

        }
        @JavascriptInterface
        public void getGoodDetail(String productId) {
            Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
            intent.putExtra("productId",productId);
            startActivity(intent);

        }
    }
    /**
     * pauseTimers pauses JavaScript timers for every WebView in the process, so onResume must call
     * resumeTimers. This ends the "$pageview" timer started in onResume. User id and phone are
     * added only when user data is loaded, and spm only when the cached KENGWEIID is non-empty.
     */
    @Override
    public void onPause() {
        super.onPause();


        webView.onPause();
        webView.pauseTimers();
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", "category");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            if (NorsaZaApplication.getInstance().getUserData() != null &&
                    NorsaZaApplication.getInstance().getUserData().getData() != null) {
                properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            if (ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID)!=null &&
                    !ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")){
                properties.put("spm", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));

            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


    }

    /**
     * Restarts the WebView timers paused in onPause and starts the page-view timer that onPause
     * ends.
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");


    }

    /**
     * The WebView is stopped, emptied and removed from its parent before destroy, then the field
     * is cleared.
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


}
