package com.platform.usercenter.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Status bar helpers of the account pages: the bar's height and the colour of its icons.
 */
public class TranslucentBarUtil {

    private TranslucentBarUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * isDark: the page is in the night theme, so the icons are light; otherwise they are dark on
     * the light page.
     */
    public static void setStatusBarTextColor(Window window, boolean isDark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (isDark) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** The icons follow the context's theme: light in the night theme, dark otherwise. */
    public static void toStatusbarDark(Window window, Context context) {
        boolean night = context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        setStatusBarTextColor(window, night);
    }
}
