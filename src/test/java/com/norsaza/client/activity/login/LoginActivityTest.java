/*
 * Drives LoginActivity through Robolectric against the stub server that AppTest provides. A helper
 * types a phone, asks for an SMS code and reads that code back from the server's user store. The
 * tests then type wrong and right codes and check toasts, started activities, the cached token and
 * the server's users. The third test skips the screen and posts through OkHttpClientManager
 * directly. A shared callback fills an AtomicReference on success or on failure, and waitFor polls
 * it until a reply arrives.
 */
package com.norsaza.client.activity.login;

import android.content.Intent;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.LoginOutData;
import com.norsaza.client.activity.bean.UserDataByLoginTokenData;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.config.URLConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import backend.User;
import sylavo.appTools.ACache;
import sylavo.http.OkHttpClientManager;
import sylavo.http.Result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by phone and the SMS code the stub server printed; the token it leaves. */
public class LoginActivityTest extends AppTest {

    /**
     * The view must be a TextView (an EditText qualifies); any other view under that id fails here
     * with a ClassCastException.
     */
    private static void type(LoginActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(LoginActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Asks for a code on the screen and returns the one the server printed. */
    private static String sendCode(LoginActivity activity, String phone) {
        // The phone goes in before the send button is pressed, because the code request reads the
        // phone from this field.
        type(activity, R.id.mEtMobileNum, phone);
        click(activity, R.id.mTvSendCode);
        // The code is read only after the success toast, since the server holds a code for the
        // phone only once it has handled the request; reading earlier could find none.
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        return server.getUsers().lastCode(phone).code;
    }

    private static String wrong(String code) {
        // Gives a six-digit code that cannot match: any code but "000000" gets "000000", and
        // "000000" itself gets "111111".
        return code.equals("000000") ? "111111" : "000000";
    }

    private static String token() {
        // Read again on every call, so after each login the tests compare against whatever token
        // LoginActivity has just cached.
        return ACache.get(RuntimeEnvironment.getApplication()).getAsString(LoginActivity.LOGIN_TOKEN);
    }

    @Test
    public void knownUserLogsInWithThePrintedCodeAndGoesHome() {
        String phone = "13700170001";
        User user = server.getUsers().register(phone);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Pressing login with the phone field still empty must be refused before any request;
        // settle lets the posted toast show.
        click(activity, R.id.mTvMobileLogin);
        settle();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        String code = sendCode(activity, phone);
        type(activity, R.id.mEtVerifyCode, wrong(code));
        click(activity, R.id.mTvMobileLogin);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity takes the recorded intent off the queue, so null here means the
        // rejected code started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, R.id.mEtVerifyCode, code);
        click(activity, R.id.mTvMobileLogin);
        // peek leaves the intent queued, so the next line can still take it and check its target.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // the token is kept in the cache and the application, and the me tab shows that user
        assertEquals(user, server.getUsers().byToken(token()));
        assertEquals(token(), NorsaZaApplication.getInstance().getToken());
        // Building MainActivity from the intent login started makes it open as it would after a
        // real login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.btn_tab3).performClick();
        TextView tel = main.findViewById(R.id.tv_tel);
        waitFor(() -> phone.equals(tel.getText().toString()));
    }

    @Test
    public void newPhoneIsRegisteredOnlyWithTheRightCode() {
        String phone = "13700170002";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = sendCode(activity, phone);

        type(activity, R.id.mEtVerifyCode, wrong(code));
        click(activity, R.id.mTvMobileLogin);
        // Settled twice so that the rejected login's reply, and anything that reply posts, has run
        // before the checks that no user was created and no screen opened.
        settle();
        settle();
        assertNull(server.getUsers().byPhone(phone));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the voice call reads out the same code
        click(activity, R.id.verifyCode_notice);
        // Matched by prefix, as the voice-code toast may carry more text after the success words.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("获取语音验证码成功"));
        // The voice request leaves the same code as the SMS one, so the code from sendCode still
        // works below.
        assertEquals(code, server.getUsers().lastCode(phone).code);
        type(activity, R.id.mEtVerifyCode, code);
        click(activity, R.id.mTvMobileLogin);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        User user = server.getUsers().byPhone(phone);
        assertNotNull(user);
        assertEquals(user, server.getUsers().byToken(token()));
        // A phone registered through this screen is flagged as a first login, which MainActivity
        // later reads.
        assertTrue(NorsaZaApplication.getInstance().preferences.getBoolean("isFirstLogin", false));
    }

    /** A login-only call answers "10007" to the caller once the token has ended; the HTTP layer opens nothing itself. */
    @Test
    public void loggingOutEndsTheTokenAndLoginOnlyCallsAnswer10007() {
        login("13700170003");
        String token = NorsaZaApplication.getInstance().getToken();
        // Before logout the same call succeeds, which shows that the 10007 answers below come from
        // the ended token.
        assertEquals("200", call(URLConfig.getUserData).getCode());

        HashMap<String, Object> params = new HashMap<>();
        params.put("auth", token);
        AtomicReference<Result> out = new AtomicReference<>();
        // The logout request carries the current token as "auth"; its reply is collected like any
        // other.
        OkHttpClientManager.getInstance().doPostRequest(3, URLConfig.loginOut, params, LoginOutData.class, callback(out));
        waitFor(() -> out.get() != null);
        assertTrue(out.get().isSuccess());
        assertNull(server.getUsers().byToken(token));

        // The application still holds the dead token here, and the server refuses it; after
        // clearing it, the call is refused again.
        assertEquals("10007", call(URLConfig.getUserData).getCode());
        NorsaZaApplication.getInstance().setToken("");
        assertEquals("10007", call(URLConfig.getUserData).getCode());
        // Nothing has been started from the application context, so neither refusal made the HTTP
        // layer open a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A JSON post through the app's HTTP layer, as the me tab sends it. */
    private static UserDataByLoginTokenData call(String url) {
        AtomicReference<Result> out = new AtomicReference<>();
        // The body is an empty map, so the server can tell a login only from what
        // OkHttpClientManager attaches on its own.
        OkHttpClientManager.getInstance().doPostJsonRequest(3, url, new HashMap<String, Object>(),
                UserDataByLoginTokenData.class, callback(out));
        waitFor(() -> out.get() != null);
        // Even a 10007 answer is asserted as a success at this level; the refusal shows only in
        // the parsed data's code.
        assertTrue(out.get().isSuccess());
        return (UserDataByLoginTokenData) out.get().getDataFormat();
    }

    /**
     * Both outcomes store the Result, so waitFor in the callers ends on a failure too, and
     * isSuccess tells the two apart.
     */
    private static OkHttpClientManager.RequestCallback callback(final AtomicReference<Result> out) {
        return new OkHttpClientManager.RequestCallback() {
            @Override
            public void onSuccess(int requestId, Result result) {
                out.set(result);
            }

            @Override
            public void onFail(int requestId, Result result) {
                out.set(result);
            }
        };
    }
}
