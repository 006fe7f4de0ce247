/*
 * Fakes JPush's notification-opened broadcast with a JSON extra and checks which screen MyReceiver
 * starts for each jumpType and jumpTarget pair. The open helper sends the broadcast to the app's
 * own package, idles the main looper so the receiver runs, and returns the next activity the
 * application started, or null. Tests then read the intent's component and extras; the first test
 * also builds the web screen from that intent to see the URL it actually loads.
 */
package com.norsaza.client.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.norsaza.client.AppTest;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.home.goodlist.GoodListActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.web.CommonWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a push notification (JPush's NOTIFICATION_OPENED broadcast to MyReceiver). */
public class MyReceiverTest extends AppTest {

    /**
     * The started-activity queue is cleared before sending, so a null return proves this broadcast
     * started nothing rather than picking up an intent left by an earlier call.
     */
    private static Intent open(String extra) {
        NorsaZaApplication app = NorsaZaApplication.getInstance();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.addCategory(app.getPackageName());
        push.setPackage(app.getPackageName());
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        if (extra != null) {
            push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(push);
        // The broadcast is delivered on the main looper, so it must be idled before the started
        // activity is read, or onReceive would not have run yet.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedPushOpensItsWebPageOrGood() {
        login("13900001029");
        String page = server.getUrl() + "/h5/#/activity/501";

        Intent web = open("{\"jumpType\":2,\"jumpTarget\":0,\"h5Value\":\"" + page + "\"}");
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as a receiver's.
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity shown = Robolectric.buildActivity(CommonWebViewActivity.class, web).setup().get();
        WebView view = (WebView) shown.findViewById(R.id.wv_question);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        Intent good = open("{\"jumpType\":1,\"jumpTarget\":3,\"productId\":\"2001\"}");
        assertEquals(GoodDetailActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("2001", good.getStringExtra("productId"));
    }

    @Test
    public void pushTargetsPickHomeOrActivityListAndOthersOpenNothing() {
        Intent home = open("{\"jumpType\":1,\"jumpTarget\":1}");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("togo"));

        Intent list = open("{\"jumpType\":1,\"jumpTarget\":2,\"activityId\":\"501\"}");
        assertEquals(GoodListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("501", list.getStringExtra("appLinkTypeValue"));

        // jumpType 2 wins over the target
        Intent web = open("{\"jumpType\":2,\"jumpTarget\":3,\"productId\":\"2001\",\"h5Value\":\"" + server.getUrl() + "/h5/\"}");
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());

        // jumpTarget 9 matches no route, so nothing is started and open returns null.
        assertNull(open("{\"jumpType\":1,\"jumpTarget\":9}"));
        // a notification without the app's extra is ignored
        assertNull(open(null));
    }
}
