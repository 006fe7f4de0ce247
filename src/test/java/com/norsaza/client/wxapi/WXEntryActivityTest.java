/*
 * Drives WXEntryActivity with Intents shaped like WeChat's replies and checks where it sends the
 * user next. In the first test the server does not know the open id, so the entry must open
 * WXLoginActivity carrying that open id. The test then enters a phone number and the code the
 * server sent, and expects MainActivity and a saved login token belonging to a user who is now
 * linked to both the phone and the open id. In the second test the open id is bound beforehand, so
 * sign-in must go straight to MainActivity. A later share reply must start nothing and leave the
 * saved token as it was.
 */
package com.norsaza.client.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.WxLoginData;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.login.WXLoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.config.ConfigData;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.User;
import sylavo.appTools.ACache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat log-in; an unknown WeChat user binds a phone first. */
public class WXEntryActivityTest extends AppTest {

    /** The Intent the WeChat app starts the entry activity with to hand back resp. */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        // The reply writes its fields into the bundle, and these extras are all the entry activity
        // has to rebuild it from.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + ConfigData.WX_APP_ID;
        // Whatever value is used here has to match in both the sdkVersion extra and the checksum
        // call below.
        int sdkVersion = 0x28000000;
        String pkg = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", pkg);
        // The call takes the same content, version and package as the three extras above, so
        // changing any one of them means changing it in both places.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, pkg));
        return intent;
    }

    /** The user agrees in WeChat: the sign-in reply carrying WeChat's one-time code. */
    private static SendAuth.Resp signIn(String openId) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The test server issues this code for openId, so exchanging it later on the server
        // resolves to that open id.
        resp.code = server.getUsers().wechat.authorize(openId);
        resp.transaction = "wx_trans_login";
        return resp;
    }

    private static String token() {
        // Reads the login token the app saved, so tests can look it up on the server and see which
        // user the app is logged in as.
        return ACache.get(RuntimeEnvironment.getApplication()).getAsString(LoginActivity.LOGIN_TOKEN);
    }

    @Test
    public void unknownWeChatUserBindsAPhoneAndIsLoggedIn() {
        String openId = "wx-open-1800001";
        String phone = "13700180001";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(signIn(openId))).setup().get();
        // Peeking leaves the intent queued, so the getNextStartedActivity call that follows can
        // still take it.
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent bindIntent = shadowOf(entry).getNextStartedActivity();
        assertEquals(WXLoginActivity.class.getName(), bindIntent.getComponent().getClassName());
        // The bind screen receives the WeChat profile as a serializable extra; its open id must be
        // the one just signed in with.
        WxLoginData wx = (WxLoginData) bindIntent.getSerializableExtra("WxLoginData");
        assertEquals(openId, wx.getData().getOpenId());

        WXLoginActivity bind = Robolectric.buildActivity(WXLoginActivity.class, bindIntent).setup().get();
        ((TextView) bind.findViewById(R.id.mEtMobileNum)).setText(phone);
        bind.findViewById(R.id.mTvSendCode).performClick();
        // The code can only be typed in after the server has issued it, which this test detects
        // from the latest toast text.
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) bind.findViewById(R.id.mEtVerifyCode)).setText(server.getUsers().lastCode(phone).code);
        bind.findViewById(R.id.mTvMobileLogin).performClick();
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        // Binding must leave a single user reachable by phone, by the app's saved token and by
        // open id, with the WeChat head image copied onto that user.
        User user = server.getUsers().byPhone(phone);
        assertEquals(user, server.getUsers().byToken(token()));
        assertEquals(user, server.getUsers().byOpenId(openId));
        assertEquals(server.getUsers().wechat.byOpenId(openId).headImgUrl, user.headImageUrl);
    }

    @Test
    public void boundWeChatUserIsLoggedInAndAShareReplyOnlyCloses() {
        String openId = "wx-open-1800002";
        // Registering and binding first means sign-in finds an existing user and skips the bind
        // screen.
        User user = server.getUsers().register("13700180002");
        server.getUsers().bindWechat(openId, user);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(signIn(openId))).setup().get();
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        // The entry finishes itself once it has handed the user on.
        assertTrue(entry.isFinishing());
        String token = token();
        assertEquals(user, server.getUsers().byToken(token));

        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        WXEntryActivity after = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(shared)).setup().get();
        // Nothing is expected to start, so there is no condition to wait for.
        settle();
        assertTrue(after.isFinishing());
        assertNull(shadowOf(after).getNextStartedActivity());
        // A share reply must not touch the saved login.
        assertEquals(token, token());
    }
}
