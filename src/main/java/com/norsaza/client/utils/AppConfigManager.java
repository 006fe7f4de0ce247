/*
 * Builds an AppConfigInfo for a named environment. getAppConfigByEnviorment creates the object and
 * hands it to setBasicInfo. setBasicInfo copies the main address and picks the crash-report
 * subject and signature from the environment string.
 */
package com.norsaza.client.utils;

import android.content.Context;

import com.norsaza.client.activity.bean.AppConfigInfo;
import com.norsaza.client.service.ServerManager;

/**
 * 应用程序配置管理类
 *
 */
public class AppConfigManager {
    private static final String EnviormentNodeName = "Enviorment";
    /**
     * 根据运行环境，获取应用程序配置
     *
     * @param cxt
     * @param Enviorment 运行环境，"pro" 为正式环境
     * @return 配置信息，出错时可能为 null
     */
    public static AppConfigInfo getAppConfigByEnviorment(Context cxt,String Enviorment) {
        AppConfigInfo app = null;

        try {

            app = new AppConfigInfo();
            // The object already exists here, so if setBasicInfo throws (for example on a null
            // Enviorment) the caller gets a partly filled object, not null.
            setBasicInfo(cxt, app,Enviorment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }

    private static void setBasicInfo(Context cxt, AppConfigInfo app,String Enviorment) {
        // The main address follows whatever server ServerManager currently holds, not the
        // Enviorment argument.
        app.setMainUrl(ServerManager.getInstance().getServer().getMainUrl());
        // The match ignores case, so "PRO" also counts as production; every other value, including
        // an empty string, takes the test branch.
        if(Enviorment.equalsIgnoreCase("pro")){
            app.setCrash_Sub("Error Report Of (1.0.正式)");
            app.setApk_signature("b79dbcd591f72340f1f0b8aeb2a6f023");
        }
        else{
            app.setCrash_Sub("Error Report Of (1.0.测试)");
            app.setApk_signature("cc58ecb6738278a40a235364a06f49d1");
        }
    }

}
