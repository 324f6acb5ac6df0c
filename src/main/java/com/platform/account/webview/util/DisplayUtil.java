/*
 * Reads the current screen size from the context's resources: width and height in dp from the
 * Configuration, and height in px from the DisplayMetrics. No method checks the context for null.
 */
package com.platform.account.webview.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size of the current window, in dp or px. */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    public static int getScreenHeightDp(Context context) {
        return context.getResources().getConfiguration().screenHeightDp;
    }

    public static int getScreenHeightPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
