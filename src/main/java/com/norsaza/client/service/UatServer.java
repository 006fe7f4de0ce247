/*
 * Settings of the Uat environment behind IServerUrl: its own four base addresses, getFormalOrTest
 * true as in ProServer, yet update connection and debug logging on as in DevServer and TestServer.
 */
package com.norsaza.client.service;

public class UatServer implements IServerUrl{

    @Override
    public String getMainUrl() {
        return "https://uat.xxx.com";
    }

    @Override
    public String getGisUrl() {
        return "https://uatlbs.xxx.com";
    }

    @Override
    public String getSFUrl() {
        return "https://uatminibus.xxx.com";
    }

    @Override
    public String getFrontUrl() {
        return "https://uatstatictoken.xxx.com";
    }

    @Override
    public boolean getFormalOrTest() {
        return true;
    }

    @Override
    public boolean getUpdateConnect() {
        return true;
    }

    @Override
    public boolean getDebugLog() {
        return true;
    }
}
