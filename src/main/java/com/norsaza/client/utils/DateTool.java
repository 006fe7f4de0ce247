/*
 * Gives the current epoch time in milliseconds and formats millisecond times with a pattern.
 */
package com.norsaza.client.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTool {

    /**
     * 当前时间（毫秒）
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 毫秒时间按 format 格式化，如 "yyyy-MM-dd"、"MM月dd日"
     */
    public static String longToString(long time, String format) {
        // Uses the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }
}
