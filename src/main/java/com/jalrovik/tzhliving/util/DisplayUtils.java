/*
 * Converts dp to px, and reads the screen size once from the application context that AppUtil
 * provides.
 */
package com.jalrovik.tzhliving.util;

import android.content.Context;

import com.nearme.common.util.AppUtil;

public class DisplayUtils {

    private static int cachedWidth;
    private static int cachedHeight;

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for non-negative values: 10dp at density 2.75 is
        // 27.5, plus 0.5, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取当前设备屏幕高度
     */
    public static int getScreenHeight(){
        // The height is read lazily and then cached for good, so a later change in the display
        // metrics is not picked up.
        if (cachedHeight <= 0)
            cachedHeight = AppUtil.getAppContext().getResources().getDisplayMetrics().heightPixels;
        return cachedHeight;
    }

    public static int getScreenWidth(){
        if (cachedWidth <= 0)
            cachedWidth = AppUtil.getAppContext().getResources().getDisplayMetrics().widthPixels;
        return cachedWidth;
    }
}
