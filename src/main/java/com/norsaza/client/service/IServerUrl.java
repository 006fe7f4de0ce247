/*
 * Per-environment contract: four base-address getters and three boolean switches, implemented by
 * DevServer, TestServer, UatServer and ProServer.
 */
package com.norsaza.client.service;

public interface IServerUrl {

    public String getMainUrl();

    public String getGisUrl();

    public String getSFUrl();

    public String getFrontUrl();

    public boolean getFormalOrTest();

    public boolean getUpdateConnect();

    public boolean getDebugLog();

}
