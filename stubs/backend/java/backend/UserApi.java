// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/** Log-in by phone and SMS code, registration, the profile and its counters. */
public class UserApi {

    private final Store store;
    private final Users users;

    public UserApi(Store store, Users users) {
        this.store = store;
        this.users = users;
    }

    public void addRoutes(ShopServer server) {
        server.route("getVerifyCode", call -> sendCode(call, "sms"));
        server.route("voiceSend", call -> sendCode(call, "voice"));
        server.route("checkUser", this::checkUser);
        server.route("register", this::register);
        server.route("mobileLogin", this::mobileLogin);
        server.route("loginOut", this::loginOut);
        server.route("selectRegisterFormConfigMall", this::selectRegisterFormConfigMall);
        server.route("wxLogin", this::wxLogin);
        server.userRoute("bindAndroidAccount", this::bindAndroidAccount);
        server.userRoute("updateHeadImage", this::updateHeadImage);
        server.userRoute("getUserData", this::getUserData);
        server.userRoute("countUserInfo", this::countUserInfo);
        server.userRoute("getUserAddressData", this::getUserAddressData);
    }

    /** {mobile} → prints a new code on the console; data: the uniqueId mobileLogin sends back. */
    Object sendCode(Call call, String channel) {
        String phone = call.str("mobile");
        if (!Users.isPhone(phone)) {
            return Reply.fail(Reply.FAIL, "手机号格式不正确");
        }
        Users.SentCode sent = users.sendCode(phone, channel);
        return Reply.ok(sent.uniqueId, "验证码已发送");
    }

    /** {userCode} → "200" when the phone has no account yet (the app then registers it), "99" when it has one (the app logs in). */
    Object checkUser(Call call) {
        String phone = call.str("userCode");
        if (users.byPhone(phone) != null) {
            return Reply.fail(Reply.FAIL, "该手机号已注册");
        }
        return Reply.ok(null, "该手机号未注册");
    }

    /** {mobile, userName, password, confirmPassword (both Base64 of the SMS code), trench} → creates the account. */
    Object register(Call call) {
        String phone = call.str("mobile");
        if (!Users.isPhone(phone)) {
            return Reply.fail(Reply.FAIL, "手机号格式不正确");
        }
        if (users.byPhone(phone) != null) {
            return Reply.fail(Reply.FAIL, "该手机号已注册");
        }
        String code = base64(call.str("password"));
        if (!code.equals(base64(call.str("confirmPassword")))) {
            return Reply.fail(Reply.FAIL, "两次输入的密码不一致");
        }
        if (!users.checkCode(phone, code, null)) {
            return Reply.fail(Reply.FAIL, "验证码错误");
        }
        User user = users.register(phone);
        if (call.has("userName")) {
            user.userName = call.str("userName");
        }
        return Reply.ok(null, "注册成功");
    }

    private static String base64(String text) {
        try {
            return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** {userCode, verifyCode, uniqueId, loginFlag} → "10010" without an account; data: {auth: token, firstLogin, ...}. */
    Object mobileLogin(Call call) {
        String phone = call.str("userCode");
        User user = users.byPhone(phone);
        if (user == null) {
            return Reply.fail("10010", "该手机号未注册");
        }
        if (!users.checkCode(phone, call.str("verifyCode"), call.str("uniqueId"))) {
            return Reply.fail(Reply.FAIL, "验证码错误");
        }
        users.useCode(phone);
        String token = users.login(user);
        boolean first = user.firstLogin;
        user.firstLogin = false;
        return Reply.ok(Reply.obj(
                "auth", token,
                "firstLogin", first,
                "userId", user.userId,
                "phone", user.phone), "登录成功");
    }

    /** {auth} (or the token header) → ends that session. */
    Object loginOut(Call call) {
        users.logout(call.has("auth") ? call.str("auth") : call.token());
        return Reply.ok(null, "退出登录成功");
    }

    /** → data: {configValue, isPartFill}; configValue "0" means no form page after login. */
    Object selectRegisterFormConfigMall(Call call) {
        return Reply.ok(store.registerFormConfig);
    }

    /**
     * GET {code (from the WeChat app), loginSource, keyCode, thirdType} → WxLoginData: resultCode 200
     * with data.auth (a login token) for a WeChat user bound to an account; 10010 when no phone is
     * bound yet (data: the WeChat identity for WXLoginActivity); 10014 when WeChat refuses the code.
     */
    Object wxLogin(Call call) {
        WeChat.Identity id = users.wechat.exchange(call.str("code"));
        if (id == null) {
            return wxReply(Reply.fail("10014", "微信授权失败，请重新登录"), 10014, Reply.obj());
        }
        Map<String, Object> data = Reply.obj(
                "thirdToken", id.accessToken,
                "openId", id.openId,
                "unionId", id.unionId,
                "headImgUrl", id.headImgUrl);
        User user = users.byOpenId(id.openId);
        if (user == null) {
            return wxReply(Reply.fail("10010", "请绑定手机号"), 10010, data);
        }
        data.put("auth", users.login(user));
        return wxReply(Reply.ok(null, "登录成功"), 200, data);
    }

    private static Map<String, Object> wxReply(Map<String, Object> reply, int resultCode, Map<String, Object> data) {
        data.put("detailMessage", reply.get("detailMessage"));
        reply.put("resultCode", resultCode);
        reply.put("data", data);
        return reply;
    }

    /** JSON {thirdId (openId), unionId} → binds that WeChat user to the logged-in account. */
    Object bindAndroidAccount(Call call, User user) {
        WeChat.Identity id = users.wechat.byOpenId(call.str("thirdId"));
        if (id == null || !id.unionId.equals(call.str("unionId"))) {
            return Reply.fail(Reply.FAIL, "微信账号不存在");
        }
        User bound = users.byOpenId(id.openId);
        if (bound != null && bound != user) {
            return Reply.fail(Reply.FAIL, "该微信已绑定其他账号");
        }
        users.bindWechat(id.openId, user);
        return Reply.ok(null, "绑定成功");
    }

    /** JSON {loginToken, accessToken, openId} → the account takes the WeChat avatar as its head image. */
    Object updateHeadImage(Call call, User user) {
        WeChat.Identity id = users.wechat.byAccessToken(call.str("accessToken"));
        if (id == null || !id.openId.equals(call.str("openId"))) {
            return Reply.fail(Reply.FAIL, "微信授权已失效");
        }
        user.headImageUrl = id.headImgUrl;
        return Reply.ok(null, "头像已更新");
    }

    /** → data: the user's profile. */
    Object getUserData(Call call, User user) {
        return Reply.ok(Reply.obj(
                "userId", user.userId,
                "phone", user.phone,
                "userName", user.userName,
                "email", user.email,
                "headImageUrl", user.headImageUrl));
    }

    /** → data: {favoriteNum, footPrintNum, couponNum}. */
    Object countUserInfo(Call call, User user) {
        return Reply.ok(Reply.obj(
                "favoriteNum", user.favorites.size(),
                "footPrintNum", user.footprints.size(),
                "couponNum", user.countUnusedCoupons(System.currentTimeMillis(), store)));
    }

    /** → data: the user's default address (null when there is none). */
    Object getUserAddressData(Call call, User user) {
        return Reply.ok(user.defaultAddress());
    }
}
