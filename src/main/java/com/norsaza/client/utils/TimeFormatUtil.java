package com.norsaza.client.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * 毫秒时间按 pattern 格式化
     */
    public static String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * 当前时间，HH:mm
     */
    public static String getShortTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date());
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm:ss
     */
    public static String timestampToStr(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME);
        return format.format(new Date(timestamp));
    }

    /**
     * 时间转毫秒时间戳：纯数字按秒级时间戳处理，否则按 yyyy-MM-dd HH:mm:ss 解析
     */
    public static long dateToStamp(String s) throws ParseException {
        if (s.matches("\\d+")) {
            return Long.parseLong(s) * 1000;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME);
        return format.parse(s).getTime();
    }
}
