// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge) CallBackFunction, written from the
// app's calls (web/BridgeWebViewPage keeps these to answer the page later).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
