package sylavo.appTools;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsStringsAndObjectsOnDisk() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("a");
        list.add("b");
        ACache.get(context).put("login_token", "abc");
        ACache.get(context).put("list", list);

        assertEquals("abc", ACache.get(context).getAsString("login_token"));
        assertEquals(list, ACache.get(context).getAsObject("list"));
        assertNull(ACache.get(context).getAsString("missing"));
        assertTrue(new File(context.getCacheDir(), "ACache").list().length >= 2);

        ACache.get(context).put("login_token", "");
        assertEquals("", ACache.get(context).getAsString("login_token"));
        ACache.get(context).put("login_token", (String) null);
        assertNull(ACache.get(context).getAsString("login_token"));
    }

    @Test
    public void valueSavedForSecondsExpires() throws Exception {
        ACache.get(context).put("short", "v", 1);
        ACache.get(context).put("kept", "w");
        assertEquals("v", ACache.get(context).getAsString("short"));

        Thread.sleep(1100);
        assertNull(ACache.get(context).getAsString("short"));
        assertFalse(new File(new File(context.getCacheDir(), "ACache"), String.valueOf("short".hashCode())).exists());
        assertEquals("w", ACache.get(context).getAsString("kept"));
    }
}
