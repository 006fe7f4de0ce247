/*
 * Supplies the development environment through IServerUrl: fixed base addresses for the main, GIS,
 * SF and front services, getFormalOrTest false, and both update connection and debug logging
 * switched on.
 */
package com.norsaza.client.service;

public class DevServer implements IServerUrl{

    @Override
    public String getMainUrl() {
        return "https://mainurl.xxx.com";
    }

    @Override
    public String getGisUrl() {
        return "https://gisurl.xxx.com";
    }

    @Override
    public String getSFUrl() {
        return "http://minibus.xxx.com";
    }

    @Override
    public String getFrontUrl() {
        return "https://statictoken.xxx.com";
    }

    @Override
    public boolean getFormalOrTest() {
        return false;
    }

    @Override
    public boolean getUpdateConnect() {return true;}

    @Override
    public boolean getDebugLog() {return true;}
}
