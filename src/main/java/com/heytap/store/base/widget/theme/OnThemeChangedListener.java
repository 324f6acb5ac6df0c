package com.heytap.store.base.widget.theme;

/**
 * Theme callbacks take the icon style and the text color as plain strings.
 */
public interface OnThemeChangedListener {
    /** Empty by default: only views with themed icons override it. */
    default void onIconStyleChanged(String style) {
    }

    void onTextColorChanged(String color);

    /** Empty by default, meaning the listener has no default colour of its own. */
    default String getDefaultTextColor() {
        return "";
    }
}
