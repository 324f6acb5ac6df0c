package com.oppo.store.util.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Status and navigation bar handling of the old store screens: content drawn under a transparent
 * status bar (immersive), dark or light status bar icons, a tinted status bar view whose opacity
 * follows scrolling, and hiding the system bars for full-screen media.
 */
public final class SystemUiHelper {

    private SystemUiHelper() {
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Same as {@link #getStatusBarHeight}. */
    public static int getSystemBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    // ---- drawing under the status bar ----

    /** Lets the content draw under a transparent status bar. */
    public static void setTranslucentStatus(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setImmersive(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void applyImmersive(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void initStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void initSystemUi(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setupSystemUi(Activity activity) {
        setTranslucentStatus(activity);
    }

    // ---- icon colour ----

    /** Dark status bar icons and text when darkIcons is true (light pages), white otherwise. */
    public static void setStatusBarLightMode(boolean darkIcons, Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(boolean darkIcons, Activity activity) {
        setStatusBarLightMode(darkIcons, activity);
    }

    public static void setStatusBarTextDark(boolean darkIcons, Activity activity) {
        setStatusBarLightMode(darkIcons, activity);
    }

    public static void setStatusBarDarkFont(boolean darkIcons, Activity activity) {
        setStatusBarLightMode(darkIcons, activity);
    }

    /** Dark icons, for light pages. */
    public static void setLightModeStatusBar(Activity activity) {
        setStatusBarLightMode(true, activity);
    }

    /** White icons, for dark pages. */
    public static void setDarkModeStatusBar(Activity activity) {
        setStatusBarLightMode(false, activity);
    }

    /** White icons. */
    public static void setStatusBarLightText(Activity activity) {
        setStatusBarLightMode(false, activity);
    }

    /** Dark icons unless the app is shown in night mode. */
    public static void updateStatusBarStyle(Activity activity) {
        if (activity == null) {
            return;
        }
        int night = activity.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        setStatusBarLightMode(night != android.content.res.Configuration.UI_MODE_NIGHT_YES, activity);
    }

    /** Icon colour as {@link #setStatusBarLightMode}, over a transparent tint. */
    public static void updateStatusBarMode(Activity activity, SystemBarTintManager tintManager, boolean darkIcons) {
        setStatusBarLightMode(darkIcons, activity);
        setStatusBarTintAlpha(activity, tintManager, 0f);
    }

    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    // ---- tint ----

    /** Shows the tint view behind the status bar at the given opacity (0 clear, 1 opaque). */
    public static void setStatusBarTintAlpha(Activity activity, SystemBarTintManager tintManager, float alpha) {
        if (activity == null || tintManager == null) {
            return;
        }
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarAlpha(Math.max(0f, Math.min(1f, alpha)));
    }

    public static void setStatusBarTint(Activity activity, SystemBarTintManager tintManager, float alpha) {
        setStatusBarTintAlpha(activity, tintManager, alpha);
    }

    /** Shows (opaque) or clears the tint view. */
    public static void setStatusBarTint(Activity activity, SystemBarTintManager tintManager, boolean shown) {
        setStatusBarTintAlpha(activity, tintManager, shown ? 1f : 0f);
    }

    public static void applyStatusBarTint(Activity activity, SystemBarTintManager tintManager, float alpha) {
        setStatusBarTintAlpha(activity, tintManager, alpha);
    }

    public static void setStatusBarAlpha(Activity activity, SystemBarTintManager tintManager, float alpha) {
        setStatusBarTintAlpha(activity, tintManager, alpha);
    }

    // ---- full screen ----

    /** Hides status and navigation bars until the user swipes from an edge. */
    public static void hideSystemUi(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideSystemUi(Context context) {
        if (context instanceof Activity) {
            hideSystemUi((Activity) context);
        }
    }

    public static void showSystemUi(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /** Shows (false) or hides (true) the system bars. */
    public static void updateSystemUi(Activity activity, boolean hide) {
        if (hide) {
            hideSystemUi(activity);
        } else {
            showSystemUi(activity);
        }
    }

    /** A navigation bar matching the window background, with dark buttons. */
    public static void updateNavigationBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setNavigationBarColor(Color.WHITE);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
}
