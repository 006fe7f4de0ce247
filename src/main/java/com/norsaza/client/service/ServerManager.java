package com.norsaza.client.service;

import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.R;

/**
 * Picks the server (environment) the app talks to. app_debug "true" selects TestServer, anything
 * else ProServer. The system property norsaza.main.url, when set, replaces that server's main URL
 * (e.g. a server on this machine); the other URLs and flags stay the server's own.
 */
public class ServerManager {

    public static final String MAIN_URL_PROPERTY = "norsaza.main.url";

    private static ServerManager mInstance;

    private final IServerUrl mServer;

    private ServerManager() {
        IServerUrl server;
        if ("true".equals(NorsaZaApplication.getContext().getString(R.string.app_debug))) {
            server = new TestServer();
        } else {
            server = new ProServer();
        }
        mServer = new MainUrlSetting(server);
    }

    public static ServerManager getInstance() {
        if (mInstance == null) {
            synchronized (ServerManager.class) {
                if (mInstance == null) {
                    mInstance = new ServerManager();
                }
            }
        }
        return mInstance;
    }

    public IServerUrl getServer() {
        return mServer;
    }

    /**
     * The server in force, with the main URL taken from the norsaza.main.url property whenever it
     * is set (read on every call).
     */
    private static class MainUrlSetting implements IServerUrl {
        private final IServerUrl server;

        MainUrlSetting(IServerUrl server) {
            this.server = server;
        }

        @Override
        public String getMainUrl() {
            String url = System.getProperty(MAIN_URL_PROPERTY);
            if (url != null && url.length() > 0) {
                return url;
            }
            return server.getMainUrl();
        }

        @Override
        public String getGisUrl() {
            return server.getGisUrl();
        }

        @Override
        public String getSFUrl() {
            return server.getSFUrl();
        }

        @Override
        public String getFrontUrl() {
            return server.getFrontUrl();
        }

        @Override
        public boolean getFormalOrTest() {
            return server.getFormalOrTest();
        }

        @Override
        public boolean getUpdateConnect() {
            return server.getUpdateConnect();
        }

        @Override
        public boolean getDebugLog() {
            return server.getDebugLog();
        }
    }
}
