/*
 * Shows a store category page inside a BridgeWebView and lets page scripts call back into the app.
 * initItems binds the view and runs initWebView. initWebView configures settings, registers
 * JsInterface under the name app, installs a WebViewClient that keeps navigation in place and
 * broadcasts whether a search or category page finished, then loads url after a delay. onResume
 * starts an analytics page-view timer that onPause ends with device and user properties. Saved
 * state restores history, showing the fragment again reloads url with the stored client, and
 * onDestroy clears cookies and cache before destroying the view.
 */
package com.norsaza.client.activity.WebViewFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.config.ConfigData;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.ShareCarProgress;

import sylavo.BaseUiFragmentForShop;
import sylavo.appTools.ACache;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseUiFragmentForShop {

    private static final String TAG = WebViewFragment.class.getSimpleName();

    @BindView(R.id.wv_question)
    BridgeWebView mWebView;

    /**
     * Start page, loaded on first display, when no saved state exists, and each time the fragment
     * is shown again.
     */
    private String url = "https://m.storefront.example/#/category";

    /**
     * Kept so onHiddenChanged can reinstall the same client when the fragment becomes visible
     * again.
     */
    private WebViewClient mWebViewClient;

    @Override
    public int getLayout() {
        return R.layout.layout_webview_fragment;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    @Override
    public void initItems(View vItem) {
        ButterKnife.bind(this, vItem);
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Session cookies, cache and history are dropped so a later instance of this page starts
        // without them; destroy comes last because the WebView cannot be used after it.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        this.mWebView.clearCache(true);
        this.mWebView.clearHistory();
        this.mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("WebViewFragment", "onResume");
        // Starts the timed $pageview event; onPause ends it, so the recorded duration spans resume
        // to pause.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initWebView() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebSettings.setAllowFileAccess(true);


        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().
                getMetrics(metrics);

        // Maps the standard density buckets 120, 160 and 240 dpi to close, medium and far default
        // zoom; any other density keeps the WebView default.
        int mDensity = metrics.densityDpi;
        if (mDensity == 120) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 160) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 240) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        // Replaces the whole default user agent, so the server sees only this string.
        mWebSettings.setUserAgentString("Android/Storefront");


        // Page scripts reach the methods of JsInterface through a global object named app, for
        // example app.getGoodDetail(id).
        mWebView.addJavascriptInterface(new JsInterface(getContext()), "app");

        // 5.0以上：只允许图片等被动混合内容，脚本不允许
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(mWebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebViewClient(mWebViewClient = new WebViewClient() {

            /**
             * 所有链接都在当前WebView中加载
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (ConfigData.isDebug)
                    Log.e(TAG, "shouldOverrideUrlLoading, url = " + url);

                view.loadUrl(url);
                // Returning true marks the navigation as handled by the app, so the load above is
                // the only one that happens.
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                if (ConfigData.isDebug) {
                    Log.e(TAG, "onReceivedError, url = " + request.getUrl().toString());
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (ConfigData.isDebug) {
                    Log.e(TAG, "onPageFinished, url = " + url);
                    Log.e(TAG, "onPageFinished, Close Dialog");
                }
                // URLs are matched by substring, so suffixes after the route still match; search
                // is tested first, and a URL matching neither sends no broadcast.
                if (url.contains("storefront.example/#/search")) {
                    //分类向父类发送改变状态的广播
                    Intent intent = new Intent("yc");
                    intent.putExtra("change", "yes");
                    LocalBroadcastManager.getInstance(WebViewFragment.this.getActivity()).sendBroadcast(intent);
                } else if (url.contains("storefront.example/#/category")) {
                    //分类向父类发送改变状态的广播
                    Intent intent = new Intent("yc");
                    intent.putExtra("change", "no");
                    LocalBroadcastManager.getInstance(WebViewFragment.this.getActivity()).sendBroadcast(intent);
                }

                // The progress dialog is closed after every finished page, whether or not a
                // broadcast was sent.
                ShareCarProgress.closeProgress();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书错误时取消请求
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (ConfigData.isDebug) Log.e(TAG, "onPageStarted, url = " + url);

                // Only logs when no progress dialog is showing; nothing here opens one.
                if (!ShareCarProgress.isShowing()) {
                    if (ConfigData.isDebug) Log.e(TAG, "onPageStarted, Show Dialog");
                }
            }
        });

        // The first load runs 500 ms later on the view's message queue, after all settings and the
        // client are in place.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        }, 500);
    }

    /**
     * 与H5交互
     */
    public class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void gotoHome() {
            // Runs when page script calls app.gotoHome(), opening MainActivity with the extra togo
            // set to home.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("togo", "home");
            startActivity(intent);
        }

        @JavascriptInterface
        public void getGoodDetail(String productId) {
            // Opens GoodDetailActivity for the product id passed from the page, with istofl set to
            // true.
            Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
            intent.putExtra("productId", productId);
            intent.putExtra("istofl",true);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("WebViewFragment", "onPause");
        // Builds the properties that close the $pageview timer; if a JSONException is thrown, the
        // timer is not ended and the event is not sent.
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", "category");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            // User id and phone are added only when both the user data and its inner data are
            // present, and are turned into strings by concatenation.
            if (NorsaZaApplication.getInstance().getUserData() != null) {
                if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                    properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                }
            }
            // spm comes from the cached KENGWEIID value and is added only when that value is
            // non-null and non-empty.
            if (ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID) != null &&
                    !ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 在 Activity 重新被创建被调用 , 应该在此进行页面的恢复
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A non-null bundle restores the back/forward history saved in onSaveInstanceState;
        // otherwise url is loaded directly.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        } else {
            mWebView.loadUrl(url);

        }
    }

    /**
     * 保存 WebView 的状态 , 在 onSaveInstanceState 中调用
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView back/forward list in the same bundle that onViewStateRestored later
        // reads.
        mWebView.saveState(outState);
    }


    /**
     * 切换显示webView
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.e("sqxzlll", "true");
        } else {
            Log.e("sqxzlll", "false");
            // Showing the fragment again always returns to the start page and reinstalls the
            // client kept in mWebViewClient.
            mWebView.loadUrl(url);
            mWebView.setWebViewClient(mWebViewClient);
            mWebView.setVisibility(View.VISIBLE);

        }

    }
}
