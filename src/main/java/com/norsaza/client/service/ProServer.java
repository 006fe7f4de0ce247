/*
 * Production settings behind IServerUrl: the live base addresses, getFormalOrTest true, and both
 * update connection and debug logging switched off, unlike DevServer, TestServer and UatServer,
 * which switch both on.
 */
package com.norsaza.client.service;

public class ProServer implements IServerUrl{

    @Override
    public String getMainUrl() {
        return "https://www.xxx.com";
    }

    @Override
    public String getGisUrl() {
        return "https://lbs.xxx.com";
    }

    @Override
    public String getSFUrl() {
        return "https://minibus.xxx.com";
    }

    @Override
    public String getFrontUrl() {
        return "https://statictoken.xxx.com";
    }

    @Override
    public boolean getFormalOrTest() {
        return true;
    }

    @Override
    public boolean getUpdateConnect() {
        return false;
    }

    @Override
    public boolean getDebugLog() {
        return false;
    }
}
