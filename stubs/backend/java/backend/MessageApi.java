// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

/** The user's inbox and push devices. */
public class MessageApi {

    private final Users users;

    public MessageApi(Users users) {
        this.users = users;
    }

    public void addRoutes(ShopServer server) {
        server.userRoute("bindDeviceToken", this::bindDeviceToken);
        server.userRoute("unreadMessage", this::unreadMessage);
    }

    /** {deviceType, deviceToken} → binds the push registration id to the user; data stays empty. */
    Object bindDeviceToken(Call call, User user) {
        if (!call.has("deviceToken")) {
            return Reply.fail(Reply.FAIL, "deviceToken不能为空");
        }
        users.bindDevice(user, call.str("deviceToken"));
        return Reply.ok(null);
    }

    /** → data: {info, property, promotion}, each {unreadNum}. */
    Object unreadMessage(Call call, User user) {
        return Reply.ok(Reply.obj(
                "info", Reply.obj("unreadNum", user.countUnread("info")),
                "property", Reply.obj("unreadNum", user.countUnread("property")),
                "promotion", Reply.obj("unreadNum", user.countUnread("promotion"))));
    }
}
