package com.platform.usercenter.support.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

/**
 * Screen-width helpers for the member-centre pages. Widths follow the responsive grid: below
 * 600dp a compact screen with 4 columns, from 600dp a medium one with 8, from 840dp an expanded
 * one with 12.
 */
public final class ScreenAdapterUtil {

    private static final int MEDIUM_WIDTH_DP = 600;
    private static final int EXPANDED_WIDTH_DP = 840;

    private ScreenAdapterUtil() {
    }

    /** True when the screen is wide enough for an 8-column (or wider) grid. */
    public static boolean isGridLeast8(Context context) {
        return getScreenWidthDp(context) >= MEDIUM_WIDTH_DP;
    }

    /**
     * Horizontal padding in pixels between the page content and the screen edges: 16dp on a
     * compact screen, 24dp on a medium one, 40dp on an expanded one. List pages (isListPage) get
     * no padding on a compact screen, since their rows carry their own.
     */
    public static int getScreenEdgeDistance(Context context, boolean isListPage) {
        if (context == null) {
            return 0;
        }
        int widthDp = getScreenWidthDp(context);
        int dp;
        if (widthDp >= EXPANDED_WIDTH_DP) {
            dp = 40;
        } else if (widthDp >= MEDIUM_WIDTH_DP) {
            dp = 24;
        } else {
            dp = isListPage ? 0 : 16;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    private static int getScreenWidthDp(Context context) {
        if (context == null) {
            return 0;
        }
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.screenWidthDp;
    }
}
