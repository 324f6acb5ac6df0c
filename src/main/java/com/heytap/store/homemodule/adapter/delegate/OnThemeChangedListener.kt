package com.heytap.store.homemodule.adapter.delegate

/**
 * Theme callbacks for home holders: icon style and text colour arrive as plain strings.
 * Holders that only care about the text colour keep the defaults of the other two; holders
 * that follow no theme colour keep all three defaults.
 */
interface OnThemeChangedListener {
    fun onIconStyleChanged(iconStyle: String?) {}

    fun onTextColorChanged(textColor: String?) {}

    /** Null means the holder has no default colour of its own. */
    fun getDefaultTextColor(): String? = null
}
