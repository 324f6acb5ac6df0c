package com.heytap.store.homemodule.data

import android.graphics.Color
import androidx.annotation.Keep
import com.heytap.store.platform.tools.GsonUtils

/**
 * 首页主题: the settings of the home theme as name -> value pairs (infoMap), which is what
 * ThemeUtils stores. The theme request answers with modules whose items name a setting in
 * their title and carry its value in pic (pictures) or text (colours, styles).
 *
 * Settings read here: pageTextColor, refreshBgUrl, refreshBgColor, iconStyle ("light" for
 * white status-bar icons), tabColor and tabSelectedColor (#RRGGBB or #AARRGGBB).
 * A fresh ThemeInfo has no settings: default colours, dark icons, no refresh background.
 */
@Keep
class ThemeInfo @JvmOverloads constructor(private val infoMap: MutableMap<String, String> = HashMap()) {

    fun getInfoMap(): Map<String, String> = infoMap

    val pageTextColor: String?
        get() = infoMap[KEY_PAGE_TEXT_COLOR]

    val refreshBgUrl: String?
        get() = infoMap[KEY_REFRESH_BG_URL]

    val refreshBgColor: String?
        get() = infoMap[KEY_REFRESH_BG_COLOR]

    fun hasRefreshBgTheme(): Boolean = !refreshBgUrl.isNullOrEmpty() || !refreshBgColor.isNullOrEmpty()

    /** Dark mode always uses light icons; otherwise the theme's iconStyle decides. */
    fun useLightIcon(isDarkMode: Boolean): Boolean = isDarkMode || infoMap[KEY_ICON_STYLE] == ICON_STYLE_LIGHT

    /**
     * Normal and selected tab text colours, or null when the theme sets none or dark mode is on
     * (the tabs then keep their own colours).
     */
    fun getTabColorArray(isDarkMode: Boolean): IntArray? {
        if (isDarkMode) return null
        val normal = parse(infoMap[KEY_TAB_COLOR]) ?: return null
        val selected = parse(infoMap[KEY_TAB_SELECTED_COLOR]) ?: normal
        return intArrayOf(normal, selected)
    }

    private fun parse(color: String?): Int? {
        if (color.isNullOrEmpty()) return null
        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    companion object {
        const val KEY_PAGE_TEXT_COLOR = "pageTextColor"
        const val KEY_REFRESH_BG_URL = "refreshBgUrl"
        const val KEY_REFRESH_BG_COLOR = "refreshBgColor"
        const val KEY_ICON_STYLE = "iconStyle"
        const val KEY_TAB_COLOR = "tabColor"
        const val KEY_TAB_SELECTED_COLOR = "tabSelectedColor"
        private const val ICON_STYLE_LIGHT = "light"

        /** Collects the settings of a theme response; items without a title are skipped. */
        @JvmStatic
        fun fromHomeResponseData(data: HomeResponseData?): ThemeInfo {
            val map = HashMap<String, String>()
            data?.data?.forEach { bean ->
                bean.details?.forEach { item ->
                    if (item.title.isNotEmpty()) {
                        map[item.title] = if (item.pic.isNotEmpty()) item.pic else item.text
                    }
                }
            }
            return ThemeInfo(map)
        }

        /** Reads what ThemeUtils stored (the JSON of getInfoMap()); bad JSON gives a fresh theme. */
        @JvmStatic
        fun fromJsonString(json: String?): ThemeInfo {
            if (json.isNullOrEmpty()) return ThemeInfo()
            return try {
                val map: Map<*, *>? = GsonUtils.fromJson(json, Map::class.java)
                val info = HashMap<String, String>()
                map?.forEach { (k, v) -> if (k != null && v != null) info[k.toString()] = v.toString() }
                ThemeInfo(info)
            } catch (e: Exception) {
                ThemeInfo()
            }
        }
    }
}
