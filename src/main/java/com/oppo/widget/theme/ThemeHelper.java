package com.oppo.widget.theme;

import androidx.annotation.Nullable;

/**
 * Default behaviour of {@link OnThemeChangedListener} for listeners that keep it: no theme id of
 * their own (null, so the current app theme applies) and nothing to do on a change or selection.
 */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    /** The listener's own theme id by default: none. */
    @Nullable
    public static String getThemeId(OnThemeChangedListener listener) {
        return null;
    }

    /** Default reaction to a theme change: nothing. */
    public static void onThemeChanged(OnThemeChangedListener listener, @Nullable String theme) {
    }

    /** Default reaction to a theme selection: nothing. */
    public static void onThemeSelected(OnThemeChangedListener listener, @Nullable String theme) {
    }
}
