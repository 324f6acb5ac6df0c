package com.oplus.webcontainer.basic.utils.device;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * Status bar look of the web container's activity.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * For a dark page the status bar icons turn light, for a light page they turn dark. Does
     * nothing without a live activity.
     */
    @SuppressWarnings("deprecation")
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (darkMode) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
