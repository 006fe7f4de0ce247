/*
 * Pins down how DefaultDataPacer.parseData turns a server's JSON reply into a Result. Only a code
 * of 1 or 200, given as a number or a string, counts as success. The description comes from
 * message, msg or detailMessage. A body that is not an object, or a code that is not numeric,
 * gives a fixed fallback description. The data value is parsed into Item or List<Item>, and other
 * top-level keys are kept in getOther. A listKey, possibly dotted, picks the value inside data to
 * parse.
 */
package sylavo.http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DefaultDataPacerTest {

    /**
     * JSON keys map onto these fields by name.
     */
    public static class Item {
        String name;
        int count;
    }

    private Result parse(String json, String listKey) {
        return new DefaultDataPacer().parseData(json, Item.class, listKey);
    }

    @Test
    public void successOnlyOnCodeOneOr200() {
        Result one = parse("{\"code\":1,\"message\":\"ok\"}", null);
        assertTrue(one.isSuccess());
        assertEquals(1, one.getResponseCode());
        assertEquals("ok", one.getDesc());

        assertTrue(parse("{\"code\":200}", null).isSuccess());
        // The code may also arrive as a string.
        assertTrue(parse("{\"code\":\"200\"}", null).isSuccess());

        Result fail = parse("{\"code\":10007,\"msg\":\"请登录\"}", null);
        assertFalse(fail.isSuccess());
        assertEquals(10007, fail.getResponseCode());
        assertEquals("请登录", fail.getDesc());

        // With neither message nor msg present, detailMessage becomes the description.
        Result detail = parse("{\"code\":99,\"detailMessage\":\"账号未注册\"}", null);
        assertFalse(detail.isSuccess());
        assertEquals("账号未注册", detail.getDesc());
    }

    @Test
    public void notAnObjectOrBadCodeFails() {
        Result text = parse("<html>502</html>", null);
        assertFalse(text.isSuccess());
        assertEquals("服务器异常", text.getDesc());
        // A non-JSON body keeps its raw text in getErrorMsg, so the cause can still be seen.
        assertEquals("<html>502</html>", text.getErrorMsg());

        Result badCode = parse("{\"code\":\"x\",\"data\":{}}", null);
        assertFalse(badCode.isSuccess());
        assertEquals("服务器异常", badCode.getDesc());
        // A rejected code leaves getResponseJson null, whereas a successful parse keeps the raw
        // text there.
        assertNull(badCode.getResponseJson());
    }

    @Test
    public void dataObjectArrayAndOtherKeys() {
        String json = "{\"code\":200,\"data\":{\"name\":\"tee\",\"count\":3},\"total\":9}";
        Result object = parse(json, null);
        Item item = object.getDataFormat();
        assertEquals("tee", item.name);
        assertEquals(3, item.count);
        // A key that is neither code nor data, such as total, ends up in getOther as the integer
        // 9.
        assertEquals(9, object.getOther().get("total"));
        assertEquals(json, object.getResponseJson());

        // When data is already an array, the listKey is not used and each element becomes an Item.
        Result array = parse("{\"code\":1,\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}", "ignored");
        List<Item> items = array.getDataFormat();
        assertEquals(2, items.size());
        assertEquals("b", items.get(1).name);
    }

    @Test
    public void listKeyPicksListInsideData() {
        Result list = parse("{\"code\":200,\"data\":{\"pages\":2,\"list\":[{\"name\":\"a\",\"count\":1}]}}", "list");
        List<Item> items = list.getDataFormat();
        assertEquals(1, items.size());
        assertEquals("a", items.get(0).name);

        // The dotted key walks from data into page and then into list.
        Result dotted = parse("{\"code\":200,\"data\":{\"page\":{\"list\":[{\"name\":\"x\"},{\"name\":\"y\"}]}}}", "page.list");
        List<Item> nested = dotted.getDataFormat();
        assertEquals(2, nested.size());
        assertEquals("y", nested.get(1).name);

        // A key that points at an object rather than an array yields a single Item.
        Result inner = parse("{\"code\":200,\"data\":{\"item\":{\"name\":\"one\"}}}", "item");
        assertEquals("one", ((Item) inner.getDataFormat()).name);
    }
}
