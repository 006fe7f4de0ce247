// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The user's inbox and push devices. */
public class MessageApi {

    private final Users users;

    public MessageApi(Users users) {
        this.users = users;
    }

    public void addRoutes(ShopServer server) {
        server.userRoute("bindDeviceToken", this::bindDeviceToken);
        server.userRoute("unreadMessage", this::unreadMessage);
        server.userRoute("listMessage", this::listMessage);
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

    /** The app's message kinds by the type listMessage sends: 0 notices, 1 assets, 2 promotions. */
    private static final String[] TYPES = {"info", "property", "promotion"};

    /** {type, pageNum, pageSize, deviceToken} → data: a page of that kind, newest first; the page sent is marked read. */
    Object listMessage(Call call, User user) {
        int type = call.integer("type", -1);
        if (type < 0 || type >= TYPES.length) {
            return Reply.fail(Reply.FAIL, "消息类型不正确");
        }
        List<User.Message> all = new ArrayList<>();
        for (User.Message m : user.messages) {
            if (m.type.equals(TYPES[type])) {
                all.add(m);
            }
        }
        Map<String, Object> page = Reply.page(all, call.integer("pageNum", 1), call.integer("pageSize", 10));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : (List<?>) page.get("list")) {
            User.Message m = (User.Message) o;
            m.read = true;
            rows.add(Reply.obj("id", m.id, "title", m.title, "content", m.content, "createTime", m.time, "jumpInfo", m.jumpInfo));
        }
        page.put("list", rows);
        return Reply.ok(page);
    }
}
