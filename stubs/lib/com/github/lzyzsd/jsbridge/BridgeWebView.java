// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge) BridgeWebView, written from the
// app's calls (WebViewFragment, web/BridgeWebViewPage). The page calls
// window.WebViewJavascriptBridge.callHandler(name, data, callback); a small script injected when a
// page finishes loading hands the call to a @JavascriptInterface object of this view, which runs
// the handler registered under that name and returns its answer to the page's callback.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    private static final String BRIDGE_JS = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var callbacks = {}; var uniqueId = 1;"
            + "function callHandler(handlerName, data, responseCallback) {"
            + "  var callbackId = '';"
            + "  if (responseCallback) {"
            + "    callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();"
            + "    callbacks[callbackId] = responseCallback;"
            + "  }"
            + "  if (data === undefined || data === null) { data = null; }"
            + "  else if (typeof data !== 'string') { data = JSON.stringify(data); }"
            + "  " + NATIVE_NAME + ".send(handlerName, data, callbackId);"
            + "}"
            + "function _handleResponse(callbackId, responseData) {"
            + "  var cb = callbacks[callbackId];"
            + "  if (cb) { delete callbacks[callbackId]; cb(responseData); }"
            + "}"
            + "window.WebViewJavascriptBridge = { callHandler: callHandler, _handleResponse: _handleResponse };"
            + "var readyEvent = document.createEvent('Events');"
            + "readyEvent.initEvent('WebViewJavascriptBridgeReady');"
            + "readyEvent.bridge = window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(readyEvent);"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient());
    }

    /** Handlers the page reaches with WebViewJavascriptBridge.callHandler(handlerName, ...). */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            synchronized (messageHandlers) {
                messageHandlers.put(handlerName, handler);
            }
        }
    }

    private void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    /** Called from the page's script (on the WebView's JavaBridge thread); handlers run on the main thread. */
    private class NativeBridge {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler;
                    synchronized (messageHandlers) {
                        handler = messageHandlers.get(handlerName);
                    }
                    if (handler != null) {
                        handler.handler(data, new ResponseFunction(callbackId));
                    }
                }
            });
        }
    }

    /** Sends a handler's answer back to the callback the page gave (if it gave one). */
    private class ResponseFunction implements CallBackFunction {

        private final String callbackId;

        ResponseFunction(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void onCallBack(String data) {
            if (callbackId == null || callbackId.length() == 0) {
                return;
            }
            final String script = "window.WebViewJavascriptBridge._handleResponse("
                    + JSONObject.quote(callbackId) + ", "
                    + (data == null ? "null" : JSONObject.quote(data)) + ");";
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /** Injects the page-side bridge script each time a page has loaded. */
    private class BridgeWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            injectBridge();
        }
    }
}
