/*
 * Thin wrappers over android.util.Log that drop the call when either tag or message is null. Only
 * e and i trim both strings before logging; d, v and w pass them unchanged.
 */
package sylavo.appTools;

import android.util.Log;

public class Logger {
    public static void d(String Tag, String msg){
        if(Tag==null || msg==null){
            return;
        }
        Log.d(Tag , msg );
    }

    public static void e(String Tag, String msg){
        if(Tag==null || msg==null){
            return;
        }
        // Trimming means a tag " net " is logged as "net".
        Log.e(Tag.trim() ,msg.trim());
    }

    public static void i(String Tag, String msg){
        if(Tag==null || msg==null){
            return;
        }
        Log.i(Tag.trim() ,msg.trim());
    }

    public static void v(String Tag, String msg){
        if(Tag==null || msg==null){
            return;
        }
        Log.v(Tag , msg );
    }

    public static void w(String Tag, String msg){
        if(Tag==null || msg==null){
            return;
        }
        Log.w(Tag , msg );
    }
}
