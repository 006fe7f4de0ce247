package com.norsaza.client.activity.person.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.person.PersonFragmentNew;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.CheckoutApi;
import backend.OrderApi;
import backend.ShopServer;
import backend.User;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Orders made the way the app makes them (checkout's submitOrder), and view look-ups for the order tests. */
public final class Orders {

    private Orders() {
    }

    /** Calls an endpoint as the logged-in app does (JSON body, loginToken header). */
    public static JsonObject call(ShopServer server, User user, String name, String json) {
        try {
            Request request = new Request.Builder()
                    .url(server.getUrl() + "/" + name)
                    .header("loginToken", server.getUsers().login(user))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                    .build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                return new JsonParser().parse(response.body().string()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Submits one order of the given goods lines ("goodsId:productId:shopId:quantity"); returns its orders. */
    public static List<User.Order> submit(ShopServer server, User user, String... lines) {
        StringBuilder items = new StringBuilder();
        for (String line : lines) {
            String[] p = line.split(":");
            items.append(items.length() == 0 ? "" : ",").append("{\"goodsId\":\"").append(p[0]).append("\",\"productId\":\"")
                    .append(p[1]).append("\",\"shopId\":\"").append(p[2]).append("\",\"quantity\":").append(p[3]).append("}");
        }
        JsonObject reply = call(server, user, "submitOrder", "{\"province\":\"330000\",\"provinceName\":\"浙江省\","
                + "\"city\":\"330100\",\"cityName\":\"杭州市\",\"county\":\"330106\",\"countyName\":\"西湖区\","
                + "\"detailAddress\":\"文三路1号\",\"linkman\":\"王小明\",\"mobile\":\"" + user.phone + "\","
                + "\"isSinglePurchase\":1,\"couponList\":[],\"itemList\":[" + items + "]}");
        assertEquals("200", reply.get("code").getAsString());
        String parentId = reply.getAsJsonObject("data").get("parentId").getAsString();
        List<User.Order> orders = new ArrayList<>();
        for (User.Order order : user.orders) {
            if (parentId.equals(order.parentId)) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** One unpaid order of 2 dresses (79.00) from shop 101. */
    public static User.Order unpaid(ShopServer server, User user) {
        return submit(server, user, "200201:2002:101:2").get(0);
    }

    /** The pay request for these orders, then WeChat's paid notification. */
    public static void pay(ShopServer server, User user, User.Order... orders) {
        StringBuilder ids = new StringBuilder();
        for (User.Order order : orders) {
            ids.append(ids.length() == 0 ? "" : ",").append('"').append(order.orderId).append('"');
        }
        JsonObject reply = call(server, user, "orderPay", "{\"subOrderIdList\":[" + ids + "],\"payType\":\"PA_TEN_APP_PAY\",\"sceneType\":\"Android\"}");
        assertEquals(orders.length, CheckoutApi.payNotify(user, reply.getAsJsonObject("data").get("prepayid").getAsString()));
    }

    /** A paid order of 2 sneakers (68.00) from shop 102, shipped by the seller in one SF parcel. */
    public static User.Order shipped(ShopServer server, User user, String logisticsNo) {
        User.Order order = submit(server, user, "200701:2007:102:2").get(0);
        pay(server, user, order);
        OrderApi.ship(server.getStore(), user, order.orderId, "SF", logisticsNo);
        return order;
    }

    /** Screens opened by a test; the test closes them after it, so their local receivers don't outlive it. */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    public static void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the me tab and taps one of its entries; returns the intent it starts. */
    public static Intent fromMeTab(int entry) {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("togo", "person"));
        View me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragmentNew) {
                me = f.getView();
            }
        }
        me.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Lets pending layout and posted work run. */
    public static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown views under root whose text is exactly text. */
    public static List<TextView> shown(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }

    /** The list row (a direct child of a RecyclerView or ListView) holding the shown text. */
    public static View row(View root, String text) {
        List<TextView> found = shown(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("no row shows " + text);
        }
        View v = found.get(0);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)
                && !(v.getParent() instanceof android.widget.AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
