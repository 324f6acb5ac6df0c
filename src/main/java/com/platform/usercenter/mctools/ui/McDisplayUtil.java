package com.platform.usercenter.mctools.ui;

import android.content.Context;

/**
 * Display helpers of the member centre.
 */
public final class McDisplayUtil {

    private McDisplayUtil() {
    }

    /** dp to px by the context's density, rounded. */
    public static int dip2px(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
