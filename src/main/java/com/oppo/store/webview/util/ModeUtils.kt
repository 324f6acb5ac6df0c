package com.oppo.store.webview.util

import android.content.Context
import android.content.res.Configuration

/**
 * The page theme that matches the app's current night mode: "dark" or "light" (the value set as
 * the page's data-theme).
 */
object ModeUtils {
    const val THEME_DARK = "dark"
    const val THEME_LIGHT = "light"

    @JvmStatic
    fun currentMode(context: Context?): String {
        val uiMode = context?.resources?.configuration?.uiMode ?: return THEME_LIGHT
        return if (uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) THEME_DARK else THEME_LIGHT
    }

    /** Whether the app is in night mode, i.e. [currentMode] is [THEME_DARK]. */
    @JvmStatic
    fun isDarkMode(context: Context?): Boolean = currentMode(context) == THEME_DARK
}
