package com.oppo.store.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.oppo.store.ContextGetter;

/**
 * Screen sizes and dp/px conversion for the store pages. Calls without a context use the
 * application context from {@link ContextGetter}, or the system resources before it is set.
 */
public class DisplayUtil {

    /** Smallest screen width, in dp, from which a screen counts as large (tablets, unfolded phones). */
    private static final int LARGE_SCREEN_MIN_DP = 600;

    /** Share of the screen width that a scaled (large screen) gallery item takes. */
    private static final float LARGE_SCREEN_DISPLAY_SCALE = 0.6f;

    /** Share of the screen width that a large-screen banner item takes. */
    private static final float LARGE_SCREEN_WIDTH_RATIO = 0.5f;

    private DisplayUtil() {
    }

    private static Context appContext() {
        return ContextGetter.isInitialized() ? ContextGetter.getContext() : null;
    }

    private static Resources resources(Context context) {
        if (context == null) {
            context = appContext();
        }
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return resources(context).getDisplayMetrics();
    }

    /** True once the application context is known, so sizes come from the app's display. */
    public static boolean isDisplayReady() {
        return ContextGetter.isInitialized();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = getDisplayMetrics(context).density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dip2px(float dpValue) {
        return dip2px(null, dpValue);
    }

    public static int dip2px(int dpValue) {
        return dip2px(null, (float) dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp2px(float dpValue) {
        return dip2px(null, dpValue);
    }

    public static int dp2px(int dpValue) {
        return dip2px(null, (float) dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dpToPx(float dpValue) {
        return dip2px(null, dpValue);
    }

    public static int dpToPx(int dpValue) {
        return dip2px(null, (float) dpValue);
    }

    public static int dipToPx(float dpValue) {
        return dip2px(null, dpValue);
    }

    /** dp to px as a float, for radii and other sizes that are not whole pixels. */
    public static float dp(float dpValue) {
        return dpValue * getDisplayMetrics(null).density;
    }

    public static float pxToDp(Context context, float pxValue) {
        return pxValue / getDisplayMetrics(context).density;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = resources(context);
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        return dip2px(context, 24f);
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(null);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = resources(context);
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight() {
        return getNavigationBarHeight(null);
    }

    /** A screen whose smallest width is at least 600dp (pad, unfolded fold phone). */
    public static boolean isLargeScreen() {
        Configuration configuration = resources(null).getConfiguration();
        return configuration.smallestScreenWidthDp >= LARGE_SCREEN_MIN_DP;
    }

    /** Large screens show the product gallery scaled down rather than at full width. */
    public static boolean isScaledDisplay() {
        return isLargeScreen();
    }

    /** Share of the screen width used by scaled content; 1 when the display is not scaled. */
    public static float getDisplayScale() {
        return isScaledDisplay() ? LARGE_SCREEN_DISPLAY_SCALE : 1f;
    }

    /** Share of the screen width taken by one large-screen gallery item. */
    public static float getWidthRatio() {
        return isLargeScreen() ? LARGE_SCREEN_WIDTH_RATIO : 1f;
    }

    /**
     * Screens on which device-bound cards (electronic warranty card) are hidden: large screens,
     * which are pads or unfolded phones.
     */
    public static boolean isSpecialScreen() {
        return isLargeScreen();
    }
}
