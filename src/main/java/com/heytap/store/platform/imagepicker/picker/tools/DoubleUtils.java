package com.heytap.store.platform.imagepicker.picker.tools;

import android.os.SystemClock;

/**
 * Guards against a second tap that lands before the first one's screen has opened.
 */
public final class DoubleUtils {
    /** Taps closer together than this count as one. */
    private static final long TIME = 800;
    private static long lastClickTime;

    private DoubleUtils() {
    }

    /**
     * @return true when the previous call was less than 800 ms ago (the tap should be ignored);
     * otherwise records this call and returns false.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
