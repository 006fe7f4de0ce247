/*
 * Exercises the app's WebView screens under Robolectric: CommonWebViewActivity with its Main, Ad,
 * KF and Home variants, and the two web tab fragments. Each test builds a screen from pageIntent,
 * then drives its WebViewClient callbacks or the JavaScript object registered as "app" directly.
 * Results are read from ShadowWebView's last loaded URL and headers, or from the next activity the
 * application started. Login state comes from login(PHONE) or logout(), and setUp resets both
 * return flags so that a test can assert the screen set them.
 */
package com.norsaza.client.web;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsaza.client.AppTest;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.R;
import com.norsaza.client.activity.WebViewFragment.WebViewFragment;
import com.norsaza.client.activity.WebViewFragment.WebViewMainFragment;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.home.goodlist.GoodListActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sylavo.appTools.ACache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages (CommonWebViewActivity and its variants, the category web tab). */
public class WebPagesTest extends AppTest {

    private static final String PHONE = "13900001010";

    /**
     * The page is rebuilt in setUp because it depends on the server's URL.
     */
    private String page;

    @Before
    public void setUp() {
        // a page of the stub backend; Robolectric's WebView records the load and fetches nothing
        page = server.getUrl() + "/h5/#/activity/501";
        // Both flags start false, so the isReturnToCJ assertions below show that the web screen
        // itself set them.
        NorsaZaApplication.getInstance().setReturnToCJ(false);
        NorsaZaApplication.getInstance().setReturnToCJForLogin(false);
    }

    private static Intent pageIntent(Class<? extends Activity> cls, String url) {
        // the extras the callers put (MyReceiver, MessageListActivity, HomeFragment banners)
        Intent intent = new Intent(NorsaZaApplication.getInstance(), cls);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        intent.putExtra("from_now", true);
        intent.putExtra("id", "");
        return intent;
    }

    /**
     * Every screen here uses the wv_question view id, so one helper reaches the shadow for any
     * variant.
     */
    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv_question));
    }

    /**
     * Pops the next activity start recorded on the application. Each call consumes one start, so
     * calls must follow the starts in order.
     */
    private static Intent next() {
        return shadowOf(NorsaZaApplication.getInstance()).getNextStartedActivity();
    }

    /**
     * The token is cleared both in ACache under login_token and on the application, so neither
     * place still holds an earlier login.
     */
    private static void logout() {
        ACache.get(NorsaZaApplication.getInstance()).put("login_token", "");
        NorsaZaApplication.getInstance().setToken("");
    }

    @Test
    public void webPageLoadsWithTokenAndOpensScreensFromItsLinksAndScript() {
        login(PHONE);
        String token = NorsaZaApplication.getInstance().getToken();
        Activity activity = Robolectric.buildActivity(CommonWebViewActivity.class,
                pageIntent(CommonWebViewActivity.class, page)).setup().get();
        ShadowWebView web = web(activity);

        assertEquals(page, web.getLastLoadedUrl());
        // The token must reach the page twice: as the appToken request header and as the
        // appLoginToken cookie for the page's URL.
        assertEquals(token, web.getLastAdditionalHttpHeaders().get("appToken"));
        assertTrue(CookieManager.getInstance().getCookie(page).contains("appLoginToken=" + token));

        // the page's script: app.getGoodDetail(id), app.gotoHome()
        CommonWebViewActivity.JsInterface app = (CommonWebViewActivity.JsInterface) web.getJavascriptInterface("app");
        app.getGoodDetail("2001");
        Intent detail = next();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("productId"));

        // a link to the shop's home
        WebView view = (WebView) activity.findViewById(R.id.wv_question);
        // Returning true means the client handles the link itself, here by starting MainActivity
        // on its home tab, instead of letting the WebView load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, server.getUrl() + "/h5/#/home"));
        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("togo"));

        // gotoHome both starts the home tab and finishes the web page.
        app.gotoHome();
        assertEquals("home", next().getStringExtra("togo"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksCarryTheTokenOnlyToTheStartHostAndPayEndsThePage() {
        login(PHONE);
        Activity activity = Robolectric.buildActivity(CommonWebViewActivity.class,
                pageIntent(CommonWebViewActivity.class, page)).setup().get();
        ShadowWebView web = web(activity);
        WebView view = (WebView) activity.findViewById(R.id.wv_question);
        WebViewClient client = web.getWebViewClient();

        String same = server.getUrl() + "/h5/#/coupon/center";
        // A link on the same host as the start page is loaded by the client itself, with appToken
        // added to the request.
        client.shouldOverrideUrlLoading(view, same);
        assertEquals(same, web.getLastLoadedUrl());
        assertEquals(NorsaZaApplication.getInstance().getToken(), web.getLastAdditionalHttpHeaders().get("appToken"));

        // same server under another host name: loaded without the token header
        String other = "http://localhost:" + server.getPort() + "/h5/#/other";
        // The check compares host names, not the server reached, so this URL on the same port
        // still counts as another host.
        client.shouldOverrideUrlLoading(view, other);
        assertEquals(other, web.getLastLoadedUrl());
        // Either no header map or an empty one is accepted, since both mean no token was sent.
        assertTrue(web.getLastAdditionalHttpHeaders() == null || web.getLastAdditionalHttpHeaders().isEmpty());

        // the payment's success page closes the web page instead of loading
        client.shouldOverrideUrlLoading(view, server.getUrl() + "/paymobile/query/pay/success");
        // The last loaded URL is still the other-host page, which proves the success URL was never
        // loaded.
        assertEquals(other, web.getLastLoadedUrl());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageFinishingOnTheLoginRouteOpensLogin() {
        logout();
        Activity activity = Robolectric.buildActivity(CommonWebViewActivity.class,
                pageIntent(CommonWebViewActivity.class, page)).setup().get();
        WebView view = (WebView) activity.findViewById(R.id.wv_question);
        WebViewClient client = web(activity).getWebViewClient();
        String loginPage = server.getUrl() + "/h5/#/authority/login";

        // onPageStarted runs before onPageFinished, in the order a real WebView calls them; the
        // screen acts on the finish.
        client.onPageStarted(view, loginPage, null);
        client.onPageFinished(view, loginPage);

        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // setUp cleared this flag, so true here means that finishing on the login route set it.
        assertTrue(NorsaZaApplication.getInstance().isReturnToCJ());
    }

    @Test
    public void moreMenuRoutesByLoginAndShareNeedsWeChat() {
        logout();
        Activity activity = Robolectric.buildActivity(CommonWebViewActivity.class,
                pageIntent(CommonWebViewActivity.class, page)).setup().get();

        activity.findViewById(R.id.nav_right_text_button).performClick();
        // The menu is taken as the latest shown dialog, and each later item is reached through a
        // freshly opened menu.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.ll_kf).performClick();
        Intent kf = next();
        assertEquals(CommonWebViewActivityForKF.class.getName(), kf.getComponent().getClassName());
        assertEquals("YOUR_WEB_PLUGIN_ID", kf.getStringExtra("id"));

        // WeChat isn't installed here: the share item only says so
        activity.findViewById(R.id.nav_right_text_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share).performClick();
        // The looper is idled before the toast is read, so anything the share click posted has
        // already run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.not_installed_wechat), ShadowToast.getTextOfLatestToast());

        // the cart needs a login
        activity.findViewById(R.id.nav_right_text_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_jhc).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Without a login, the cart item sends the user to LoginActivity and closes the web page.
        assertTrue(activity.isFinishing());

        login(PHONE);
        // A second activity is built after the login, because the first one is already finishing.
        Activity second = Robolectric.buildActivity(CommonWebViewActivity.class,
                pageIntent(CommonWebViewActivity.class, page)).setup().get();
        second.findViewById(R.id.nav_right_text_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_person).performClick();
        Intent person = next();
        assertEquals(MainActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("person", person.getStringExtra("togo"));
    }

    @Test
    public void mainVariantRoutesWhenAPageFinishesAndSendsToLogin() {
        login(PHONE);
        Activity activity = Robolectric.buildActivity(CommonWebViewActivityForMain.class,
                pageIntent(CommonWebViewActivityForMain.class, page)).setup().get();
        WebView view = (WebView) activity.findViewById(R.id.wv_question);
        WebViewClient client = web(activity).getWebViewClient();
        String goods = server.getUrl() + "/h5/#/show/showIndex/501";

        // a page that ends on the goods-list route (e.g. after a server redirect) opens the list
        client.onPageStarted(view, goods, null);
        client.onPageFinished(view, goods);
        Intent list = next();
        assertEquals(GoodListActivity.class.getName(), list.getComponent().getClassName());
        // The trailing 501 of the showIndex/501 route becomes the appLinkTypeValue extra.
        assertEquals("501", list.getStringExtra("appLinkTypeValue"));
        assertTrue(activity.isFinishing());

        // A fresh activity is needed, because the first one finished when it routed to the list.
        Activity again = Robolectric.buildActivity(CommonWebViewActivityForMain.class,
                pageIntent(CommonWebViewActivityForMain.class, page)).setup().get();
        CommonWebViewActivityForMain.JsInterface app =
                (CommonWebViewActivityForMain.JsInterface) web(again).getJavascriptInterface("app");
        // gotoLogin, called as the page's script would call it, opens LoginActivity and sets the
        // same return flag as the login route.
        app.gotoLogin();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(NorsaZaApplication.getInstance().isReturnToCJ());
    }

    @Test
    public void profileFormSendsGoodsListLinksToTheHomeTab() {
        login(PHONE);
        Activity activity = Robolectric.buildActivity(CommonWebViewActivityForAd.class,
                pageIntent(CommonWebViewActivityForAd.class, page)).setup().get();
        WebView view = (WebView) activity.findViewById(R.id.wv_question);

        // In the Ad variant, a goods-list link goes to MainActivity's home tab, whereas the Main
        // variant opens GoodListActivity for the same route.
        web(activity).getWebViewClient().shouldOverrideUrlLoading(view, server.getUrl() + "/h5/#/show/showIndex/501");

        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("home", main.getStringExtra("togo"));
        // the back arrow is hidden on the post-login form
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.nav_left_text).getVisibility());
    }

    @Test
    public void serviceTelLinksDialEvenWithTheCallPermission() {
        // CALL_PHONE is granted, yet the link must still produce ACTION_DIAL, which needs no
        // permission, and not a direct call.
        shadowOf(NorsaZaApplication.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent start = new Intent(NorsaZaApplication.getInstance(), CommonWebViewActivityForKF.class);
        start.putExtra("url", page);
        start.putExtra("title", "在线客服");
        start.putExtra("id", "");
        Activity activity = Robolectric.buildActivity(CommonWebViewActivityForKF.class, start).setup().get();
        WebView view = (WebView) activity.findViewById(R.id.wv_question);
        ShadowWebView web = web(activity);

        assertEquals("在线客服", ((android.widget.TextView) activity.findViewById(R.id.center_title)).getText().toString());
        // Returning true shows that the tel: scheme is handled by starting the dialer, so the
        // WebView never tries to load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:057188886666"));

        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188886666", dial.getDataString());
        // the dialer takes the number; the page stays where it was
        assertEquals(page, web.getLastLoadedUrl());
    }

    @Test
    public void homeVariantBackArrowLeavesThePage() {
        Activity activity = Robolectric.buildActivity(CommonWebViewForHomeActivity.class,
                pageIntent(CommonWebViewForHomeActivity.class, page)).setup().get();
        // The Home variant loads the intent's url as it was given.
        assertEquals(page, web(activity).getLastLoadedUrl());

        activity.findViewById(R.id.nav_left_text).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryWebTabLoadsItsPageAndTellsMainToHideTheTabs() {
        login(PHONE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewMainFragment tab = new WebViewMainFragment();
        // commitNow attaches the fragment synchronously, so its view already exists for the lookup
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        WebView view = (WebView) tab.getView().findViewById(R.id.wv_question);
        ShadowWebView web = shadowOf(view);

        // No intent is given to this tab; it loads its own fixed category address and still adds
        // the token header.
        assertEquals("https://m.shop-app.example/#/category", web.getLastLoadedUrl());
        assertEquals(NorsaZaApplication.getInstance().getToken(), web.getLastAdditionalHttpHeaders().get("appToken"));

        final List<String> changes = new ArrayList<>();
        // The tab reports through LocalBroadcastManager on the action yc, with a change extra;
        // this receiver collects each value in order.
        LocalBroadcastManager.getInstance(host).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.add(intent.getStringExtra("change"));
            }
        }, new IntentFilter("yc"));
        // Finishing on a route other than the category page must send change=yes, and the looper
        // is idled so that the local broadcast is delivered.
        web.getWebViewClient().onPageFinished(view, "https://m.shop-app.example/#/search");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("yes", changes.get(0));
    }

    @Test
    public void bridgeTabOpensAGoodFromThePage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewFragment tab = new WebViewFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        WebView view = (WebView) tab.getView().findViewById(R.id.wv_question);
        // The bridge tab is given half a second of main-looper time before its loaded URL is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("https://m.storefront.example/#/category", shadowOf(view).getLastLoadedUrl());
        WebViewFragment.JsInterface app = (WebViewFragment.JsInterface) shadowOf(view).getJavascriptInterface("app");
        app.getGoodDetail("2002");
        Intent detail = next();
        assertEquals("2002", detail.getStringExtra("productId"));
        // Unlike the activity pages, this tab's detail intent also carries istofl set to true.
        assertTrue(detail.getBooleanExtra("istofl", false));
    }
}
