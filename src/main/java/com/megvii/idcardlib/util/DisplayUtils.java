package com.megvii.idcardlib.util;

import android.content.Context;

/**
 * Display size helpers for the photo pickers.
 */
public class DisplayUtils {

    /**
     * Converts a length in dp to whole pixels for the device's screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
