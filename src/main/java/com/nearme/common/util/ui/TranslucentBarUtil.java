package com.nearme.common.util.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: a translucent bar that the content draws under, a tinted bar, and the light/dark
 * status bar icons.
 */
public class TranslucentBarUtil {

    private TranslucentBarUtil() {
    }

    /** Lays the content out under a transparent status bar. */
    public static void generateTranslucentBar(Activity activity) {
        generateTintBar(activity, Color.TRANSPARENT);
    }

    /** Lays the content out under the status bar and paints the bar with the given colour. */
    public static void generateTintBar(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    /** Dark status bar icons, for a light page. */
    public static void setStatusBarLight(Activity activity) {
        if (activity != null) {
            toStatusbarLight(activity.getWindow());
        }
    }

    /** Dark icons on the status bar (for a light background). */
    public static void toStatusbarLight(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light icons on the status bar (for a dark background). */
    public static void toStatusbarDark(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The padding a page drawn under the status bar needs at its top. */
    public static int getStatusBarHeightForTopPadding(Context context) {
        return getStatusBarHeight(context);
    }
}
