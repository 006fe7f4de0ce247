package com.norsaza.client.service;

import com.norsaza.client.AppTest;
import com.norsaza.client.R;
import com.norsaza.client.config.URLConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;

/**
 * The norsaza.main.url setting. URLConfig fixes its endpoints when first used, which AppTest does
 * right after pointing the setting at its stub server.
 */
public class ServerManagerTest extends AppTest {

    private String saved;

    @Before
    public void setUp() {
        saved = System.getProperty(ServerManager.MAIN_URL_PROPERTY);
    }

    @After
    public void tearDown() {
        if (saved == null) {
            System.clearProperty(ServerManager.MAIN_URL_PROPERTY);
        } else {
            System.setProperty(ServerManager.MAIN_URL_PROPERTY, saved);
        }
    }

    @Test
    public void settingReplacesOnlyTheMainUrl() {
        IServerUrl own = "true".equals(RuntimeEnvironment.getApplication().getString(R.string.app_debug))
                ? new TestServer() : new ProServer();
        IServerUrl server = ServerManager.getInstance().getServer();

        System.clearProperty(ServerManager.MAIN_URL_PROPERTY);
        assertEquals(own.getMainUrl(), server.getMainUrl());

        System.setProperty(ServerManager.MAIN_URL_PROPERTY, "http://127.0.0.1:18080");
        assertEquals("http://127.0.0.1:18080", server.getMainUrl());
        assertEquals(own.getGisUrl(), server.getGisUrl());
        assertEquals(own.getFormalOrTest(), server.getFormalOrTest());
    }

    @Test
    public void everyEndpointIsMainUrlSlashName() throws Exception {
        // AppTest set the setting to its stub server before URLConfig was first used
        String mainUrl = server.getUrl();
        int count = 0;
        for (Field field : URLConfig.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                assertEquals(mainUrl + "/" + field.getName(), field.get(null));
                count++;
            }
        }
        assertEquals(77, count);
    }
}
