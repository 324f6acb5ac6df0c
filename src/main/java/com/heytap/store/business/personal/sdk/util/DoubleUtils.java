/*
 * Reports whether a click arrives within 800 ms of the last accepted click, using one static
 * timestamp shared by every caller in the process.
 */
package com.heytap.store.business.personal.sdk.util;

public class DoubleUtils {
    /**
     * 防止快速点击的时间
     */
    private static final long TIME = 800;
    /**
     * 最后点击的时间
     */
    private static long lastClickTime;

    /**
     * 是否双击（快速点击）
     *
     * @return 布尔
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeDiff = time - lastClickTime;
        // A rejected click leaves lastClickTime unchanged, so the window is measured from the last
        // accepted click. With clicks at 0, 500 and 900 ms, 500 is rejected and 900 is accepted.
        if (timeDiff < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
