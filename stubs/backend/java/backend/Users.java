// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts, SMS codes and login tokens. The SMS gateway's stand-in is the console: a code is
 * printed as "SMS code for <phone>: <code>".
 */
public class Users {

    /** A code sent to a phone, with the uniqueId the app sends back on login. */
    public static class SentCode {
        public final String phone;
        public final String code;
        public final String uniqueId;

        SentCode(String phone, String code, String uniqueId) {
            this.phone = phone;
            this.code = code;
            this.uniqueId = uniqueId;
        }
    }

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byPhone = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, SentCode> codes = new HashMap<>();
    private final Map<String, User> byOpenId = new HashMap<>();
    /** The WeChat sign-in stand-in: tests get a WeChat code from it as the WeChat app would. */
    public final WeChat wechat = new WeChat();
    private long nextUserId = 10001;
    private long nextMessageId = 1;

    public Users(Store store) {
        this.store = store;
    }

    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * Makes a new 6-digit code for the phone (replacing any earlier one), prints it and returns it.
     * A voice call reads out the code still pending, if any: the app keeps the SMS reply's uniqueId.
     */
    public SentCode sendCode(String phone, String channel) {
        SentCode sent = "voice".equals(channel) ? codes.get(phone) : null;
        if (sent == null) {
            String code = String.format("%06d", random.nextInt(1000000));
            sent = new SentCode(phone, code, UUID.randomUUID().toString());
            codes.put(phone, sent);
        }
        System.out.println("SMS code for " + phone + ": " + sent.code + ("voice".equals(channel) ? " (voice call)" : ""));
        return sent;
    }

    /** The code last sent to the phone, or null. */
    public SentCode lastCode(String phone) {
        return codes.get(phone);
    }

    /** True when code is the one last sent to the phone (and, if given, uniqueId matches it). */
    public boolean checkCode(String phone, String code, String uniqueId) {
        SentCode sent = codes.get(phone);
        if (sent == null || !sent.code.equals(code)) {
            return false;
        }
        return uniqueId == null || uniqueId.isEmpty() || sent.uniqueId.equals(uniqueId);
    }

    /** A code is used up by a successful login. */
    public void useCode(String phone) {
        codes.remove(phone);
    }

    public User byPhone(String phone) {
        return byPhone.get(phone);
    }

    public User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    /** Creates the account, gives it the new-member coupons and the welcome messages. */
    public User register(String phone) {
        long now = System.currentTimeMillis();
        User user = new User(String.valueOf(nextUserId++), phone, now);
        for (Store.Coupon coupon : store.newMemberCoupons()) {
            User.UserCoupon held = new User.UserCoupon();
            held.couponId = coupon.id;
            held.receivedAt = now;
            user.coupons.add(held);
        }
        for (Store.WelcomeMessage welcome : store.welcomeMessages) {
            addMessage(user, welcome.type, welcome.title, welcome.content).jumpInfo = welcome.jumpInfo;
        }
        byPhone.put(phone, user);
        return user;
    }

    public User.Message addMessage(User user, String type, String title, String content) {
        User.Message m = new User.Message();
        m.id = String.valueOf(nextMessageId++);
        m.type = type;
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis();
        user.messages.add(0, m);
        return m;
    }

    /** The account a WeChat user (openId) is bound to, or null. */
    public User byOpenId(String openId) {
        return openId == null ? null : byOpenId.get(openId);
    }

    public void bindWechat(String openId, User user) {
        byOpenId.put(openId, user);
    }

    /** Issues a new login token for the user. */
    public String login(User user) {
        String token = UUID.randomUUID().toString();
        byToken.put(token, user);
        return token;
    }

    /** Ends the session of the token; true if it was valid. */
    public boolean logout(String token) {
        return token != null && byToken.remove(token) != null;
    }

    /** Binds a push device token to the user, taking it from any other account. */
    public void bindDevice(User user, String deviceToken) {
        for (User other : byPhone.values()) {
            other.deviceTokens.remove(deviceToken);
        }
        user.deviceTokens.add(deviceToken);
    }
}
