package com.heytap.nearx.uikit.widget.panel

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration

/**
 * 底部面板在分屏、横竖屏下的尺寸判断。
 */
object NearPanelMultiWindowUtils {

    /** True when [configuration] belongs to a window in multi-window (split screen) mode. */
    @JvmStatic
    fun isMultiWindowConfiguration(configuration: Configuration?): Boolean =
        configuration != null && configuration.toString().contains("multi-window")

    @JvmStatic
    fun isInMultiWindowMode(activity: Activity?): Boolean = activity?.isInMultiWindowMode ?: false

    /** The activity behind [context], unwrapping context wrappers; null when there is none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    @JvmStatic
    fun isPortrait(context: Context): Boolean =
        context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    /** Tallest a panel may be: the screen height less the status bar. */
    @JvmStatic
    fun getPanelMaxHeight(context: Context): Int {
        val res = context.resources
        val screen = res.displayMetrics.heightPixels
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        val statusBar = if (id > 0) res.getDimensionPixelSize(id) else 0
        return screen - statusBar
    }
}
