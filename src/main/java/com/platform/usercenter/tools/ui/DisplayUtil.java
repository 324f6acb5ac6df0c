package com.platform.usercenter.tools.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Unit conversions and display facts. */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** dp to px, as a float. */
    public static float getDp(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context));
    }

    /** dp to px, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(getDp(context, dp));
    }

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** True when the night (dark) theme is on. */
    public static boolean getDarkLightStatus(Context context) {
        if (context == null) {
            return false;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
