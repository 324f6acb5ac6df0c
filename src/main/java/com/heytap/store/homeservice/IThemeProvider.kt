package com.heytap.store.homeservice

/**
 * 统一的主题状态接口
 */
interface IThemeProvider {
    /** 当前主题状态 */
    val themeState: FragmentThemeState

    /** 当前主题颜色 */
    val themeColors: Array<String>

    /** 是否为深色主题，默认 false */
    val isDarkTheme: Boolean
        get() = false

    /** 主题名称，默认空字符串 */
    val themeName: String
        get() = ""

    /** 未滚动时是否使用浅色图标，默认 false */
    val defaultLightIcon: Boolean
        get() = false
}
