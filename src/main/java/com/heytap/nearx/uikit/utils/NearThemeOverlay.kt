package com.heytap.nearx.uikit.utils

import android.content.Context
import androidx.annotation.StyleRes

/**
 * 主题覆盖层：把登记的覆盖样式（如系统强调色）叠加到界面的主题上。
 * Activities and dialogs call [applyThemeOverlays] before inflating their views.
 */
class NearThemeOverlay private constructor() {

    private val overlays = LinkedHashSet<Int>()

    /** Adds a style whose attributes override the theme of every screen that applies overlays. */
    fun addOverlay(@StyleRes styleRes: Int) {
        if (styleRes != 0) overlays.add(styleRes)
    }

    fun clearOverlays() {
        overlays.clear()
    }

    /** Applies the registered overlays to [context]'s theme, later ones winning. */
    fun applyThemeOverlays(context: Context?) {
        val theme = context?.theme ?: return
        for (style in overlays) {
            theme.applyStyle(style, true)
        }
    }

    companion object {
        private val INSTANCE = NearThemeOverlay()

        @JvmStatic
        fun getInstance(): NearThemeOverlay = INSTANCE
    }
}
