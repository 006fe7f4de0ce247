// Stand-in for WeChat's sign-in service (OAuth 2: the code the WeChat app hands the app, exchanged by
// the shop's server for the WeChat user's openId, unionId, access token and avatar), written from the
// app's wxLogin / bindAndroidAccount / updateHeadImage calls.
package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** WeChat users and the one-time codes and access tokens WeChat issues for them. */
public class WeChat {

    /** A WeChat user as the shop's server sees it after exchanging a code. */
    public static class Identity {
        public final String openId;
        public final String unionId;
        public final String headImgUrl;
        public String accessToken;

        Identity(String openId) {
            this.openId = openId;
            this.unionId = "union-" + openId;
            this.headImgUrl = "http://wx.qlogo.test/mmopen/" + openId + "/132";
        }
    }

    private final Map<String, Identity> byOpenId = new HashMap<>();
    private final Map<String, Identity> codes = new HashMap<>();
    private final Map<String, Identity> byAccessToken = new HashMap<>();

    /**
     * The WeChat user agrees to sign in: returns the one-time code that the WeChat app hands back to
     * the app (SendAuth.Resp.code). The user is created on first use.
     */
    public String authorize(String openId) {
        Identity id = byOpenId.get(openId);
        if (id == null) {
            id = new Identity(openId);
            byOpenId.put(openId, id);
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, id);
        return code;
    }

    /** Exchanges a code for the user and a new access token; null if the code is unknown or used. */
    public Identity exchange(String code) {
        Identity id = codes.remove(code);
        if (id != null) {
            byAccessToken.remove(id.accessToken);
            id.accessToken = UUID.randomUUID().toString();
            byAccessToken.put(id.accessToken, id);
        }
        return id;
    }

    public Identity byOpenId(String openId) {
        return byOpenId.get(openId);
    }

    public Identity byAccessToken(String accessToken) {
        return accessToken == null ? null : byAccessToken.get(accessToken);
    }
}
