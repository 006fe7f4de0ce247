package com.norsaza.client;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.ButtonUtils;

import backend.ShopServer;
import backend.User;
import sylavo.appTools.ACache;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: one stub backend per sandbox (URLConfig reads the main URL
 * once), pointed at by the norsaza.main.url setting before any endpoint is built.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected static final ShopServer server = startServer();

    private static ShopServer startServer() {
        try {
            ShopServer s = new ShopServer(0);
            s.start();
            System.setProperty("norsaza.main.url", s.getUrl());
            // each Robolectric sandbox loads its own URLConfig: bind it to this sandbox's server now
            Class.forName(URLConfig.class.getName(), true, AppTest.class.getClassLoader());
            return s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Robolectric's clock (the app's System.currentTimeMillis) starts again with each test while
     * the double-click guard keeps its last click: forget it, as a new start of the app would.
     */
    @Before
    public void forgetLastClick() throws Exception {
        java.lang.reflect.Field last = ButtonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its own threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** Lets pending replies arrive for a while, then runs the main looper. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers the phone on the stub backend if new and logs the app in as that user. */
    protected static User login(String phone) {
        User user = server.getUsers().byPhone(phone);
        if (user == null) {
            user = server.getUsers().register(phone);
        }
        String token = server.getUsers().login(user);
        ACache.get(NorsaZaApplication.getInstance()).put("login_token", token);
        NorsaZaApplication.getInstance().setToken(token);
        return user;
    }
}
