/*
 * Feeds WXShareEntryActivity with intents shaped like WeChat replies and checks whether it relays
 * payment results. A share reply must only finish the activity. A pay reply must also send an
 * application-wide broadcast with action com.orderpay that carries the reply's errCode under
 * retcode. Broadcasts are read from Robolectric's shadow of the application, which keeps every
 * broadcast sent so far, so the share test compares counts rather than expecting none.
 */
package com.norsaza.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norsaza.client.AppTest;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.config.ConfigData;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat app's reply to a share reaches WXShareEntryActivity. */
public class WXShareEntryActivityTest extends AppTest {

    /** The intent the WeChat app starts the entry with: the reply's bundle, signed as OpenSDK checks it. */
    static Intent fromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The application instance serves as the context, the same one whose sent broadcasts are
        // inspected below.
        Intent intent = new Intent(NorsaZaApplication.getInstance(), entry);
        intent.putExtras(bundle);
        String content = "weixin://sendresp?appid=" + ConfigData.WX_APP_ID;
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        // The SDK's own version constant goes both here and into the checksum call, so the two
        // always agree.
        intent.putExtra("_mmessage_sdkVersion", Build.SDK_INT);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        return intent;
    }

    /**
     * Counts only broadcasts with the order-pay action among everything the application has sent.
     */
    private static int orderPayBroadcasts() {
        int n = 0;
        List<Intent> sent = shadowOf(NorsaZaApplication.getInstance()).getBroadcastIntents();
        for (Intent i : sent) {
            if ("com.orderpay".equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void shareReplyClosesTheEntryWithoutAPayResult() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = "webpage1";
        // A baseline taken before launching means broadcasts sent earlier in the run do not count
        // against the share.
        int before = orderPayBroadcasts();

        Activity entry = Robolectric.buildActivity(WXShareEntryActivity.class,
                fromWeChat(WXShareEntryActivity.class, resp)).setup().get();

        assertTrue(entry.isFinishing());
        // a share is not a payment: the order screens hear nothing
        assertEquals(before, orderPayBroadcasts());
    }

    @Test
    public void payReplyIsRelayedToTheOrderScreens() {
        PayResp resp = new PayResp();
        // A cancel code is used because it is non-zero: getIntExtra falls back to 0, so only a
        // relayed code can pass the retcode check.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "wx-prepay-1";

        Activity entry = Robolectric.buildActivity(WXShareEntryActivity.class,
                fromWeChat(WXShareEntryActivity.class, resp)).setup().get();

        List<Intent> sent = shadowOf(NorsaZaApplication.getInstance()).getBroadcastIntents();
        // The relay must be the most recent broadcast, not just any earlier one.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.orderpay", last.getAction());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, last.getIntExtra("retcode", 0));
        assertTrue(entry.isFinishing());
    }
}
