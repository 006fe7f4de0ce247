package com.norsaza.client.activity;

/**
 * JSON工具（com.norsaza.client.activity.OkHttpClientManager 使用），即 sylavo.appTools.JsonUtil。
 */
public class JsonUtil extends sylavo.appTools.JsonUtil {
}
