/*
 * Reads the status and navigation bar heights in pixels from the framework's "android" dimen
 * resources, looked up by name.
 */
package com.heytap.store.platform.tools

import android.annotation.SuppressLint
import android.content.res.Resources

/**
 * Sizes of the system bars.
 */
object SystemUIUtils {
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun dimen(name: String): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier(name, "dimen", "android")
        // getIdentifier returns 0 when no such resource exists, and the height is then reported as
        // 0.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getStatusBarHeight(): Int = dimen("status_bar_height")

    @JvmStatic
    fun getNavigationBarHeight(): Int = dimen("navigation_bar_height")
}
