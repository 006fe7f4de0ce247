// Stand-in for the shop's backend server (the real one can't be had), written from the app's requests.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reply envelope the app reads: {"code":"200","success":true,"message":..,"detailMessage":..,"data":..}.
 * The code goes out as text: bean readers compare getCode() with "200", and Gson and
 * DefaultDataPacer (Integer.parseInt) read "200" into numeric fields as well.
 */
public final class Reply {

    public static final String OK = "200";
    public static final String FAIL = "99";
    public static final String NOT_LOGGED_IN = "10007";

    private Reply() {
    }

    public static Map<String, Object> ok(Object data) {
        return ok(data, "操作成功");
    }

    public static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> reply = envelope(OK, message);
        reply.put("success", true);
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> fail(String code, String message) {
        Map<String, Object> reply = envelope(code, message);
        reply.put("success", false);
        return reply;
    }

    public static Map<String, Object> notLoggedIn() {
        return fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
    }

    private static Map<String, Object> envelope(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("detailMessage", message);
        return reply;
    }

    /** Page pageNum (from 1) of pageSize rows; empty past the end. */
    public static <T> List<T> slice(List<T> all, int pageNum, int pageSize) {
        int size = pageSize > 0 ? pageSize : all.size();
        int from = Math.max(0, (pageNum - 1) * size);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A paged list as the app's list readers take it: {list, pageNum, pageSize, total, pages}. */
    public static Map<String, Object> page(List<?> all, int pageNum, int pageSize) {
        int size = pageSize > 0 ? pageSize : Math.max(1, all.size());
        return obj(
                "list", slice(all, pageNum, size),
                "pageNum", pageNum,
                "pageSize", size,
                "total", all.size(),
                "pages", (all.size() + size - 1) / size);
    }

    /** A JSON object from key/value pairs: obj("a", 1, "b", "x"). Null values are left out. */
    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }
}
