package com.oppo.community.feature.post.utils;

import android.content.Context;

/**
 * Unit conversion of the post feature.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Converts dp to whole pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
