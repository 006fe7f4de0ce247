/*
 * Shows the store category page in a plain WebView that fetches from the network rather than the
 * cache and carries the app login token as a cookie. initItems binds the view and runs
 * initWebView. initWebView clears cache and history, configures settings, writes the appLoginToken
 * cookie for url and installs a WebViewClient that keeps navigation in place and broadcasts
 * whether a search or category page finished. onResume sets url to the address without the
 * timestamp and loads it on every resume, while saved state restores history. onDestroy detaches
 * the clients and turns off JavaScript before destroying the view.
 */
package com.norsaza.client.activity.WebViewFragment;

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
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.config.ConfigData;
import com.norsaza.client.utils.ShareCarProgress;

import sylavo.BaseUiFragmentForShop;

public class WebViewFragmentForTest extends BaseUiFragmentForShop {

    private static final String TAG = WebViewFragmentForTest.class.getSimpleName();

    @BindView(R.id.wv_question)
    android.webkit.WebView mWebView;

    /**
     * The time query value makes this first URL differ per instance; the cookie in initWebView is
     * set against it, and onResume later replaces it with the plain address.
     */
    private String url = "https://m.storefront.example/#/category?time="+ System.currentTimeMillis();
    private LocalBroadcastManager broadcastManager;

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
        // Clients are detached and JavaScript is turned off before destroy, so the WebView holds
        // no client referring to this fragment while it is torn down; super.onDestroy runs last.
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            mWebView.destroy();


        }
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, reloads the start page.
        url = "https://m.storefront.example/#/category";
        mWebView.loadUrl(url);
        Log.e("WebViewFragment", "onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initWebView() {
        WebSettings mWebSettings = mWebView.getSettings();
        // Starts each setup with an empty cache and history.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setAllowFileAccess(true);
        // This later call overrides the earlier true, so the app cache ends disabled; with
        // LOAD_NO_CACHE each resource is fetched from the network.
        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().
                getMetrics(metrics);

        // 5.0以上：只允许图片等被动混合内容，脚本不允许
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The cookie is set for url as it is at this point, using the token from the application
        // object, and sync asks CookieSyncManager to persist it for later page loads.
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().setCookie(url, "appLoginToken=" + NorsaZaApplication.getInstance().getToken());
        CookieSyncManager.getInstance().sync();

        mWebView.setWebViewClient(new WebViewClient() {

            /**
             * 所有链接都在当前WebView中加载
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (ConfigData.isDebug)
                    Log.e(TAG, "shouldOverrideUrlLoading, url = " + url);

                    view.loadUrl(url);
                    // Returning true marks the navigation as handled, so the load above is the
                    // only one that happens.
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
                // Switches the WebView to a hardware layer after each finished page.
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                if (ConfigData.isDebug) {
                    Log.e(TAG, "onPageFinished, url = " + url);
                    Log.e(TAG, "onPageFinished, Close Dialog");
                }
                // Substring match: search pages send change=yes, category pages send change=no,
                // and other URLs send nothing.
                if (url.contains("storefront.example/#/search")) {
                    //分类向父类发送改变状态的广播
                    Intent intent = new Intent("yc");
                    intent.putExtra("change", "yes");
                    LocalBroadcastManager.getInstance(WebViewFragmentForTest.this.getActivity()).sendBroadcast(intent);
                } else if (url.contains("storefront.example/#/category")) {
                    //分类向父类发送改变状态的广播
                    Intent intent = new Intent("yc");
                    intent.putExtra("change", "no");
                    LocalBroadcastManager.getInstance(WebViewFragmentForTest.this.getActivity()).sendBroadcast(intent);
                }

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

                if (!ShareCarProgress.isShowing()) {
                    if (ConfigData.isDebug) Log.e(TAG, "onPageStarted, Show Dialog");
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.e("WebViewFragment", "onPause");
    }


    /**
     * 在 Activity 重新被创建被调用 , 应该在此进行页面的恢复
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A non-null bundle restores the history saved in onSaveInstanceState; otherwise the
        // current url is loaded.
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
        // Writes the back/forward list into the bundle that onViewStateRestored reads when the
        // view is recreated.
        mWebView.saveState(outState);
    }


}
