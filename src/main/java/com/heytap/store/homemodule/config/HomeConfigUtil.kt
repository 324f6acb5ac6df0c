package com.heytap.store.homemodule.config

import com.heytap.store.platform.tools.SizeUtils

/**
 * Numbers and switches of the home page read from the "home_config" CMS group. Each getter takes
 * the value to use when the key is missing or not a number.
 */
object HomeConfigUtil {

    private const val KEY_BUBBLE_REFRESH_INTERVAL = "HOME_BUBBLE_REFRESH_INTERVAL"
    private const val KEY_OFFSCREEN_LIMIT = "HOME_OFFSCREEN_PAGE_LIMIT"
    private const val KEY_REFRESH_INTERVAL = "HOME_REFRESH_INTERVAL"
    private const val KEY_NAV_MIN_HEIGHT = "HOME_NAV_MIN_HEIGHT"

    private fun getInt(key: String, defaultValue: Int): Int {
        val value = HomeGlobalConfigViewModel.getConfig(key, "")
        if (value.isEmpty()) return defaultValue
        return value.trim().toIntOrNull() ?: defaultValue
    }

    /**
     * 气泡广告刷新时间间隔（单位：秒）
     */
    fun getBubbleRefreshInterval(defaultSec: Int): Int = getInt(KEY_BUBBLE_REFRESH_INTERVAL, defaultSec)

    /**
     * ViewPager 预加载页数，至少为 1
     */
    fun getOffscreenLimit(defaultLimit: Int): Int = getInt(KEY_OFFSCREEN_LIMIT, defaultLimit).coerceAtLeast(1)

    /**
     * 后台回前台刷新首页的时间间隔（单位：秒）
     */
    fun getRefreshInterval(defaultSec: Int): Int = getInt(KEY_REFRESH_INTERVAL, defaultSec)

    /**
     * 导航栏最小高度，与滚动距离直接比较
     */
    fun getNavMinHeight(defaultHeight: Int): Int = getInt(KEY_NAV_MIN_HEIGHT, defaultHeight)

    fun dpToPx(dp: Int): Int = SizeUtils.dp2px(dp)

    fun dp2px(dp: Int): Int = SizeUtils.dp2px(dp)

    /**
     * A module title needs formatting when it carries line breaks or surrounding blanks, which
     * the one-line header would show as gaps.
     */
    fun needFormatTitle(title: String?): Boolean {
        if (title.isNullOrEmpty()) return false
        return title.contains('\n') || title.contains('\r') || title != title.trim()
    }

    /**
     * Joins the lines of [title] with single spaces and trims it.
     */
    fun formatTitle(title: String?): String {
        if (title == null) return ""
        return title.split('\r', '\n').map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")
    }
}
