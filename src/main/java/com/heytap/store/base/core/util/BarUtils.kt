package com.heytap.store.base.core.util

import com.heytap.store.platform.tools.SystemUIUtils

/**
 * System bar sizes for the base pages.
 */
object BarUtils {

    /** Height of the status bar in px (0 when the system gives none). */
    @JvmStatic
    fun getStatusBarHeight(): Int = SystemUIUtils.getStatusBarHeight()
}
