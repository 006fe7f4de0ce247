package com.norsaza.client.activity;

/**
 * 网络请求结果（com.norsaza.client.activity.OkHttpClientManager 使用），即 sylavo.http.Result。
 */
public class Result extends sylavo.http.Result {
}
