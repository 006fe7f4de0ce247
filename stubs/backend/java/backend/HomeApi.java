// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The home page: advertising slots, activity groups, the app's version and its update file. */
public class HomeApi {

    private final Store store;
    private ShopServer server;

    public HomeApi(Store store) {
        this.store = store;
    }

    public void addRoutes(ShopServer server) {
        this.server = server;
        server.route("mainListBanner", this::mainListBanner);
        server.route("mainListActivity", this::mainListActivity);
        server.route("APPUpdateUrl", this::appUpdate);
    }

    /** {groupIds:[slot...]} → data: one list per asked slot (empty when the slot has nothing). */
    Object mainListBanner(Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (Object groupId : call.list("groupIds")) {
            data.put(groupId.toString(), store.banners(groupId.toString()));
        }
        return Reply.ok(data);
    }

    /** {activityGroupList:[group...], sellerId, pageNum, pageSize} → data: a page of the groups' activities with their goods. */
    Object mainListActivity(Call call) {
        List<Object> groups = call.list("activityGroupList");
        String sellerId = call.str("sellerId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Activity activity : store.activities) {
            if (!groups.contains(activity.activityGroup)) {
                continue;
            }
            if (!sellerId.isEmpty() && !sellerId.equals(activity.sellerId)) {
                continue;
            }
            rows.add(activityRow(activity));
        }
        return Reply.ok(Reply.slice(rows, call.integer("pageNum", 1), call.integer("pageSize", 20)));
    }

    private Map<String, Object> activityRow(Store.Activity activity) {
        List<Map<String, Object>> items = new ArrayList<>();
        double sum = 0;
        for (String productId : activity.productIds) {
            Store.Good good = store.good(productId);
            if (good == null || !good.onSale()) {
                continue;
            }
            sum += good.minPrice();
            items.add(Reply.obj(
                    "itemId", good.productId,
                    "itemName", good.productName,
                    "picUrl", good.picUrl(),
                    "minPrice", good.minPrice(),
                    "maxPrice", good.maxPrice()));
        }
        return Reply.obj(
                "id", activity.id,
                "activityName", activity.activityName,
                "meetingDescribe", activity.meetingDescribe,
                "activityGroup", activity.activityGroup,
                "activityLogo", activity.activityLogo,
                "note", activity.note,
                "activityItemNum", items.size(),
                "avgPrice", items.isEmpty() ? 0 : Math.round(sum / items.size() * 100) / 100.0,
                "itemList", items);
    }

    /** {appType} → data: the latest version published for that app type; its download address is on this server. */
    Object appUpdate(Call call) {
        Store.AppVersion version = store.appVersion(call.has("appType") ? call.str("appType") : "2");
        if (version == null) {
            return Reply.ok(null);
        }
        return Reply.ok(Reply.obj(
                "appType", version.appType,
                "appVersion", version.appVersion,
                "updateType", version.updateType,
                "updateContext", version.updateContext,
                "downloadUrl", server.getUrl() + version.downloadUrl));
    }

    /** GET a version's downloadUrl → a small placeholder file standing in for that version's package; 404 for any other path. */
    void updateFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        for (Store.AppVersion version : store.appVersions) {
            if (path.equals(version.downloadUrl)) {
                body = ("norsaza " + version.appVersion + " (placeholder package)").getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
