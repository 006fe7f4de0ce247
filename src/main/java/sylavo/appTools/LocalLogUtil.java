/*
 * Appends tagged, timestamped log records to one file per day in a fixed directory on external
 * storage. addLog builds that day's file name, creates the directory and file when missing, and
 * appends "tag:[time]message" followed by a newline.
 */
package sylavo.appTools;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用于在本地记录日志
 */
public class LocalLogUtil {

    private static SimpleDateFormat SDF_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat SDF_DAY = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Computed once when the class loads, from the external storage root at that time.
     */
    private static String LOCAL_LOG_DIR = Environment.getExternalStorageDirectory() + File.separator +
            "norsaza" + File.separator + "log" + File.separator;

    private static File getLogDir(String path) {
        File file = new File(LOCAL_LOG_DIR);
        // Creates the directory and any missing parents, then returns it.
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    private static void addLog(String tag, String log) {

        // The name changes with the day pattern, so the first record of a new day starts a new
        // file.
        String filename = "norsaza_" + SDF_DAY.format(new Date()) + ".log";
        String filePath = LOCAL_LOG_DIR + filename;

        Writer mWriter = null;
        try {
            File file = new File(filePath);

            // Parent directories are created before the file because createNewFile does not create
            // them.
            if (!file.exists()) {
                File dir = new File(file.getParent());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file.createNewFile();
            }
            // 追加写入当天的日志文件
            mWriter = new BufferedWriter(new FileWriter(filePath, true), 2048);
            mWriter.write(tag + ":");
            mWriter.write("[" + SDF_TIME.format(new Date()) + "]");
            // Writes long messages in 2048-character slices: length 5000 gives forSize 3 and
            // slices 0–2048, 2048–4096, 4096–5000; length 4096 also gives 3, and the last slice is
            // empty.
            if (log.length() > 2048) {
                int forSize = log.length() / 2048 + 1;
                for (int i = 0; i < forSize; i++) {
                    int begin = i * 2048;
                    mWriter.write(log.substring(begin, (begin + 2048 > log.length() ? log.length() : begin + 2048)));
                }
            } else {
                mWriter.write(log);
            }
            mWriter.write("\n");
            mWriter.flush();
            // The finally block closes again; closing an already closed writer has no effect.
            mWriter.close();
        } catch (IOException e) {
            // Write failures are printed and not rethrown, so the record is lost and the caller is
            // not told.
            e.printStackTrace();
        } finally {
            if (mWriter != null) {
                try {
                    mWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private static void cleanLog(){

    }
}
