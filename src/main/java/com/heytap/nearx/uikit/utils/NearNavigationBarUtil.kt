package com.heytap.nearx.uikit.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/**
 * Navigation bar queries.
 */
object NearNavigationBarUtil {

    /** True when the window of [context]'s activity has a visible navigation bar inset. */
    @JvmStatic
    fun isNavigationBarShowing(context: Context?): Boolean {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        val decor: View = (c as? Activity)?.window?.decorView ?: return false
        val insets = decor.rootWindowInsets ?: return false
        return insets.stableInsetBottom > 0
    }

    /** Height of the system navigation bar in pixels, 0 when the system declares none. */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val res = context.resources
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
