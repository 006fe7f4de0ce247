/*
 * Debounces clicks using one static record shared by all buttons.
 */
package com.norsaza.client.utils;

/**
 * 防止按钮重复点击
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * 同一个按钮在 1 秒内再次点击返回 true
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected click keeps the old record, so the 1000 ms window counts from the last
        // accepted click; a different id always passes.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
