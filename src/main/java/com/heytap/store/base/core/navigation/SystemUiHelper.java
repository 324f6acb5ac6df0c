package com.heytap.store.base.core.navigation;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.heytap.store.base.core.util.DisplayUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Status bar and navigation bar styling of the store pages.
 */
public class SystemUiHelper {

    /** Vendor flag that lets the system tint the status bar. */
    public static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    public static int getStatusBarHeight(Context context) {
        return DisplayUtil.getStatusBarHeight(context);
    }

    private static Window window(Activity activity) {
        return activity == null ? null : activity.getWindow();
    }

    /** Dark (black) status bar text when black is true, white text otherwise. */
    public static void setStatusBarTextColor(Window window, boolean black) {
        if (window == null) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (black && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            flags |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarTextBlack(Activity activity) {
        setStatusBarTextColor(window(activity), true);
    }

    public static void setStatusBarTextWhite(Activity activity) {
        setStatusBarTextColor(window(activity), false);
    }

    /** In dark mode the text turns white, otherwise black. */
    public static void setStatusBarDarkMode(boolean blackText, Activity activity) {
        setStatusBarTextColor(window(activity), blackText);
    }

    /** Lays the page out under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = window(activity);
        if (window == null) return;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTransparentStatusBar(Activity activity, boolean blackText) {
        setTransparentStatusBar(activity);
        setStatusBarTextColor(window(activity), blackText);
    }

    public static void setStatusBarColorWithTransparent(Activity activity, boolean blackText) {
        setTransparentStatusBar(activity, blackText);
    }

    /** Full screen, transparent status bar and dark text (the default look of the pages). */
    public static void setActivityTranslucent(Activity activity) {
        setTransparentStatusBar(activity, true);
    }

    /** Like setActivityTranslucent, with a transparent navigation bar as well. */
    public static void setActivityTranslucent3(Activity activity) {
        setTransparentStatusBar(activity, true);
        setTransparentNavigationBar(activity, true);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        Window window = window(activity);
        if (window == null) return;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    public static void setTransparentNavigationBar(Activity activity, boolean transparent) {
        Window window = window(activity);
        if (window == null) return;
        if (transparent) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    public static void hideNavigationBar(Activity activity, boolean hide) {
        hideNavigationBar(window(activity), hide);
    }

    /** Same as {@link #hideNavigationBar(Activity, boolean)} for a window of its own (a dialog's). */
    public static void hideNavigationBar(Window window, boolean hide) {
        if (window == null) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (hide) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Immersive status bar of a page: transparent, dark text in day mode, white text at night. */
    public static void setStatusBarTint(Activity activity) {
        if (activity == null) return;
        int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        setTransparentStatusBar(activity, night != Configuration.UI_MODE_NIGHT_YES);
    }

    /** Tints the status bar white with the given alpha (0 transparent, 1 opaque). */
    public static void setStatusBarTint(Activity activity, SystemBarTintManager tintManager, float alpha) {
        if (activity == null || tintManager == null) return;
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(Color.WHITE);
        tintManager.setStatusBarAlpha(alpha);
    }

    /** Status bar of the home page: transparent, with dark or white text. */
    public static void setStatusBarHome(Activity activity, SystemBarTintManager tintManager, boolean blackText) {
        setTransparentStatusBar(activity, blackText);
        if (tintManager != null) {
            tintManager.setStatusBarTintEnabled(false);
        }
    }

    /** Status bar of web pages: tinted in the given color; dark text on light colors. */
    public static void setStatusBarWebView(Activity activity, SystemBarTintManager tintManager, float alpha, String color) {
        int c = parse(color);
        setStatusBarWebView2(activity, tintManager, alpha, color, isDark(c));
    }

    public static void setStatusBarWebView2(Activity activity, SystemBarTintManager tintManager, float alpha,
                                            String color, boolean isDarkMode) {
        if (activity == null) return;
        setTransparentStatusBar(activity, !isDarkMode);
        if (tintManager != null) {
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(parse(color));
            tintManager.setStatusBarAlpha(alpha);
        }
    }

    private static int parse(String color) {
        if (TextUtils.isEmpty(color)) return Color.WHITE;
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.WHITE;
        }
    }

    private static boolean isDark(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance < 0.5;
    }
}
