package com.heytap.store.base.core.util

import android.content.Context
import android.content.res.Resources

// 智慧小屏 0-300
const val SCREEN_SMALL = 300

// 智慧中屏 300 - 600
const val SCREEN_MEDIUM = 600

// 智慧大屏 600 - 840
const val SCREEN_EXPANDED = 840

/**
 * Screen classes of the store layouts, by the window width in dp:
 * small (narrower than 600), medium (600 to 840), expanded (840 and wider).
 */
object OStoreScreenAdapterUtil {

    private fun widthDp(context: Context?): Int {
        val res = context?.resources ?: Resources.getSystem()
        return res.configuration.screenWidthDp
    }

    /** SCREEN_SMALL, SCREEN_MEDIUM or SCREEN_EXPANDED. */
    @JvmStatic
    fun getScreenType(context: Context?): Int {
        val width = widthDp(context)
        return when {
            width < SCREEN_MEDIUM -> SCREEN_SMALL
            width < SCREEN_EXPANDED -> SCREEN_MEDIUM
            else -> SCREEN_EXPANDED
        }
    }

    @JvmStatic
    fun isSmallScreen(context: Context?): Boolean = getScreenType(context) == SCREEN_SMALL

    @JvmStatic
    fun isMediumScreen(context: Context?): Boolean = getScreenType(context) == SCREEN_MEDIUM

    @JvmStatic
    fun isExpandedScreen(context: Context?): Boolean = getScreenType(context) == SCREEN_EXPANDED

    /** Wider than a phone: medium or expanded. */
    @JvmStatic
    fun isLargeScreenDp(context: Context?): Boolean = !isSmallScreen(context)

    /** Side margin of the list pages in px: 16dp on phones, 24dp on medium, 40dp on expanded screens. */
    @JvmStatic
    fun getOStoreRecyclerSpecifDistance(context: Context?): Int {
        val dp = when (getScreenType(context)) {
            SCREEN_SMALL -> 16f
            SCREEN_MEDIUM -> 24f
            else -> 40f
        }
        return DisplayUtil.dip2px(context, dp)
    }
}
