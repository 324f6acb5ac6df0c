package com.oppo.widget.theme;

/**
 * Listener of theme changed.
 */
public interface OnThemeChangedListener {

    /**
     * Gets the theme id.
     * @return The theme id.
     */
    String getThemeId();

    /**
     * Called when the theme was changed.
     *
     * @param theme The id of applied theme.
     */
    void onThemeChanged(String theme);

    /**
     * Called when the user selected a theme.
     *
     * @param theme Theme id
     */
    void onThemeSelected(String theme);
}
