package com.oppo.store.bean

import androidx.annotation.Keep

/**
 * Kept from shrinking so its class and property names stay intact; if padShow or onlyPadShow is
 * absent, the defaults mean shown on Pad, not Pad-only.
 */
@Keep
data class BottomNavigationNetBean(

        //主题名称
        val themeName: String? = "",

        //素材来源
        val sourceType: String? = "",


        //主题配置
        val themeDetails: List<ThemeDetailVO>? = null,


        //亮色未选中
        val unselectedBrightTextColor: String? = "",
        //亮色选中
        val selectedBrightTextColor: String? = "",
        //暗色未选中
        val unselectedDarkTextColor: String? = "",
        //暗色选中
        val selectedDarkTextColor: String? = "",

        //返回顶部功能
        val backToTop: BackToTopVO? = null,

        //是否在Pad上展示:1 是 0 否
        val padShow: Int = 1,
        //是否仅在Pad上展示1 是 0 否
        val onlyPadShow: Int = 0,


        //关联的频道基础配置
        val channelBaseMap: List<ChannelBaseMapVO>? = null

)
