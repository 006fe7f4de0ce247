/*
 * Stores strings and serializable objects as raw bytes in files under the app's cache directory.
 * get() hands out one shared instance per directory path. Both put overloads encode the value to
 * bytes and pass it to putBytes, and the readers take bytes from getBytes and decode them. The
 * file-level methods are synchronized on that shared instance, so reads, writes and removals in
 * one process don't interleave.
 */
package sylavo.appTools;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存，存放在应用缓存目录下的 ACache 目录。每个键一个文件，内容即值。
 */
public class ACache {

    private static final String CACHE_DIR = "ACache";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Keyed by the cache directory's absolute path and guarded by synchronizing on the map itself.
     */
    private static final Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getApplicationContext().getCacheDir(), CACHE_DIR);
        synchronized (mInstanceMap) {
            ACache cache = mInstanceMap.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                mInstanceMap.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    // ======================== String ========================

    /**
     * 保存字符串；value 为 null 时删除该键。
     */
    public void put(String key, String value) {
        // A String argument picks this overload over the Serializable one, so the file holds plain
        // UTF-8 bytes and must be read back with getAsString. Reading it with getAsObject fails to
        // deserialize and returns null.
        if (value == null) {
            remove(key);
            return;
        }
        putBytes(key, value.getBytes(UTF_8));
    }

    public String getAsString(String key) {
        byte[] data = getBytes(key);
        return data == null ? null : new String(data, UTF_8);
    }

    // ======================== Serializable ========================

    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            oos.close();
        } catch (IOException e) {
            // A value that can't be serialized is logged and not written, so any earlier value
            // under the key stays in place.
            e.printStackTrace();
            return;
        }
        putBytes(key, baos.toByteArray());
    }

    /**
     * 读取对象；不存在或无法反序列化时返回 null。
     */
    public Object getAsObject(String key) {
        byte[] data = getBytes(key);
        if (data == null) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(data));
            // Any failure, including an unknown class, gives null; callers cast the result
            // themselves.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ======================== 文件 ========================

    private synchronized void putBytes(String key, byte[] data) {
        DataOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so the file holds only the latest
            // value. I/O errors are logged and swallowed.
            out = new DataOutputStream(new FileOutputStream(newFile(key)));
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private synchronized byte[] getBytes(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            // Reads the whole file into one buffer sized from its length.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private synchronized void remove(String key) {
        // The result of delete is ignored, so removing a missing key does nothing.
        newFile(key).delete();
    }

    private File newFile(String key) {
        // Recreates the directory if it has vanished since construction, so writes don't fail on a
        // missing parent.
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        // The file name is the key's hash code in decimal: key "a" maps to file "97". A null key
        // throws NullPointerException here.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }
}
