package com.heytap.store.base.core.view

import android.content.Context
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.SystemUIUtils

/**
 * Sizes of the bottom sheet panel.
 */
object BottomSheetPanelUtils {

    /** Gap kept between the top of the panel and the status bar. */
    private const val TOP_MARGIN_DP = 40f

    /**
     * Fixed height of the panel's content container: the screen height less the status bar and a
     * top margin, so the sheet never reaches the top of the screen.
     */
    fun getHeight(context: Context): Int {
        val screenHeight = context.resources.displayMetrics.heightPixels
        val height = screenHeight - SystemUIUtils.getStatusBarHeight() - SizeUtils.dp2px(TOP_MARGIN_DP)
        return height.coerceAtLeast(0)
    }
}
