package com.heytap.store.base.widget.theme;

/**
 * Theme callbacks take the icon style and the text color as plain strings.
 */
public interface OnThemeChangedListener {
    void onIconStyleChanged(String style);

    void onTextColorChanged(String color);

    String getDefaultTextColor();
}
