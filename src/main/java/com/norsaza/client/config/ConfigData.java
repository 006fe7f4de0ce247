package com.norsaza.client.config;

import com.norsaza.client.service.ServerManager;

/**
 * 应用配置
 */
public class ConfigData {

    /**
     * 微信开放平台 AppID（WXAPIFactory.createWXAPI / registerApp）。The checkout does not carry the
     * real id, so this one is a placeholder of the same shape.
     */
    public static final String WX_APP_ID = "wx0000000000000000";

    /**
     * 调试日志开关，跟随当前服务器环境（IServerUrl.getDebugLog）。
     */
    public static boolean isDebug = ServerManager.getInstance().getServer().getDebugLog();
}
