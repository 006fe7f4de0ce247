/*
 * Typed lookup in a String-keyed map, with a fallback value.
 */
package sylavo.appTools;

import java.util.Map;

public class MapUtil {

    /**
     * 取 map 中 key 对应的值；没有该键或值为 null 时返回 defaultValue。
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValueFromMap(Map<String, Object> map, String key, T defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        // The cast is unchecked: a value of another type isn't caught here but fails with
        // ClassCastException where the caller uses it.
        return (T) value;
    }
}
