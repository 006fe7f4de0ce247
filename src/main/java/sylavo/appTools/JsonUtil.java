/*
 * Converts JSON text to beans with Gson and flattens an org.json object into an ordered map.
 */
package sylavo.appTools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON工具：Gson 负责转对象，org.json 负责按键取值。
 */
public class JsonUtil {

    /**
     * JSON对象转为单个对象。
     */
    public static <T> T json2Bean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    /**
     * JSON数组转为对象列表，例如 "[{...},{...}]" -> List&lt;T&gt;。
     */
    public static <T> List<T> json2Beans(String json, Class<T> cls) {
        Gson gson = new Gson();
        // The input must be a JSON array; any other JSON makes getAsJsonArray throw
        // IllegalStateException.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        List<T> list = new ArrayList<T>();
        for (JsonElement element : array) {
            // Each element is converted on its own with the one Gson created above.
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static <T> List<T> jsonArray2Beans(JSONArray array, Class<T> cls) {
        // Goes through JSON text, so Gson parses again the text serialized from the org.json
        // array.
        return json2Beans(array.toString(), cls);
    }

    /**
     * 取JSON对象的顶层字段（按JSON中的顺序）。嵌套的对象和数组保持为 JSONObject / JSONArray，
     * JSON 的 null 变为 null。
     */
    public static Map<String, Object> json2Map(JSONObject json) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            // JSONObject.NULL is a sentinel object; replacing it here lets callers of the map test
            // for plain null.
            map.put(key, value == JSONObject.NULL ? null : value);
        }
        return map;
    }
}
