/*
 * Converts between dp, sp and px and reports screen sizes, bar heights and window modes. Each
 * Context-taking method uses that context's resources when it has them and the system resources
 * otherwise; the pad, fold and full-screen methods always read the system resources. The only
 * state is an optional full-screen height override, set after configuration changes and returned
 * by getFullScreenHeight while it is positive. Pad and fold checks feed
 * setActivityScreenOrientation, which decides whether an activity may lock its orientation.
 */
package com.heytap.store.base.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * Screen size, density and window-mode helpers.
 * Methods without a Context read the system resources, so they work before any Activity exists.
 */
public class DisplayUtil {

    /** smallest width (dp) from which a window counts as a pad window */
    private static final int PAD_SMALLEST_WIDTH_DP = 600;

    /**
     * 0 or less means no override is set.
     */
    private static int sFullScreenHeight = 0;

    private static DisplayMetrics metrics(Context context) {
        if (context != null && context.getResources() != null) {
            return context.getResources().getDisplayMetrics();
        }
        // Used for a null context or one without resources, so conversions still work before any
        // Activity exists.
        return Resources.getSystem().getDisplayMetrics();
    }

    private static Configuration configuration() {
        return Resources.getSystem().getConfiguration();
    }

    public static int dip2px(float dpValue) {
        return dip2px(null, dpValue);
    }

    public static int dip2px(int dpValue) {
        return dip2px(null, (float) dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = metrics(context).density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dp2px(float dpValue) {
        return dip2px(null, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = metrics(context).density;
        // Inverse of dip2px with the same rounding: 28px at density 2.75 gives 10.18 + 0.5, cast
        // to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size, e.g. density 3 with font scale 1.15 gives
        // 3.45, so 14sp becomes 48.3 + 0.5, cast to 48.
        final float fontScale = metrics(context).scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = metrics(context).scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        // E.g. 1080px at density 2.75 gives 392.7 + 0.5, cast to 393.
        return px2dip(context, getScreenWidth(context));
    }

    /** "width*height" in pixels, as sent to the servers */
    public static String getNetNeedScreenSize(Context context) {
        // E.g. "1080*2400".
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    public static String getResolution(Context context) {
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    public static String getScreenSize(Context context) {
        return getNetNeedScreenSize(context);
    }

    public static int getFullScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getFullScreenHeight() {
        if (sFullScreenHeight > 0) {
            return sFullScreenHeight;
        }
        // Without an override the system display height is used, which may leave out the system
        // bars.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Keeps the height given after a configuration change; 0 falls back to the display height. */
    public static void updateFullScreenHeightByConfigChange(int height) {
        // Passing 0 clears the override.
        sFullScreenHeight = height;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // getIdentifier returns 0 when the platform has no such dimen; 24dp is used then.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return dip2px(context, 24f);
    }

    public static int getNavigationBarHeight() {
        return getNavigationBarHeight(null);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        // 0 if the platform defines no such dimen.
        return 0;
    }

    public static boolean hasNavBar(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        // Without the platform flag, a device with no hardware menu key is taken to show a
        // navigation bar; a null context then gives false.
        return context != null && !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /** Large screen device (tablet). */
    public static boolean isPad() {
        // The smallest width does not change on rotation, so this describes the device: a phone
        // with smallest width 392dp is never a pad.
        return configuration().smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    /** The current window is wide enough for the pad layout. */
    public static boolean isPadWindow() {
        // The current width changes with rotation, so the same phone at 800dp wide in landscape
        // counts as a pad window while isPad stays false.
        return configuration().screenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    /** Fold devices report a near square unfolded screen. */
    public static boolean isFoldDevice() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        // Long side over short side below 1.4 means near square: 2208×1840 gives 1.2 and passes,
        // 2400×1080 gives 2.22 and fails; a zero size gives false.
        return min > 0 && max * 1f / min < 1.4f;
    }

    public static boolean isFoldWindow() {
        return isFoldDevice() && isPadWindow();
    }

    /** Parallel (magic) window mode is not available here. */
    public static boolean isInMagicWindow() {
        return false;
    }

    public static boolean isRealSpitWindow() {
        return isInMagicWindow();
    }

    public static boolean needSplitWindow() {
        // isInMagicWindow always returns false, so this currently equals isPadWindow.
        return isPadWindow() && !isInMagicWindow();
    }

    public static boolean isInFloatMultiWindowMode(Activity activity) {
        // isInMultiWindowMode exists only from API 24 (N), so the check comes first;
        // picture-in-picture does not count.
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && activity.isInMultiWindowMode() && !activity.isInPictureInPictureMode();
    }

    /** Phones stay in the requested orientation; pads follow the sensor. */
    public static void setActivityScreenOrientation(Context context, int orientation) {
        // Non-Activity contexts cannot request an orientation and are ignored.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        try {
            // Pads and fold devices get SCREEN_ORIENTATION_UNSPECIFIED so they can rotate; the
            // orientation argument is used only on other devices.
            if (isPad() || isFoldDevice()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                activity.setRequestedOrientation(orientation);
            }
        } catch (IllegalStateException ignored) {
            // translucent activities on Android O refuse a fixed orientation
        }
    }
}
