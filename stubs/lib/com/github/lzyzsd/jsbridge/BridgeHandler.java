// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge) BridgeHandler, written from the
// app's calls (web/BridgeWebViewPage registers these).
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /** data is what the page passed to callHandler; function answers the page's callback. */
    void handler(String data, CallBackFunction function);
}
