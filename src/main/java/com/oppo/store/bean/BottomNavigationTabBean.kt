/*
 * Holds the settings for one bottom navigation tab: text colors and Lottie animations for light
 * and dark modes, scroll-to-top variants, red-dot text, and recommendation icon, link, id and
 * report data. Only tabIndex, isNetData and tabText must be given.
 */
package com.oppo.store.bean

import androidx.annotation.Keep
import com.heytap.store.base.core.util.statistics.bean.SensorsBean

/**
 * All fields are vars, so a tab can be updated in place; redDotText and the recommend strings
 * default to empty, not null.
 */
@Keep
data class BottomNavigationTabBean(
        var tabIndex : Int,
        var isNetData : Boolean,
        var tabText : String,
        var selectTextColor : String? = null,
        var unSelectTextColor : String? = null,
        var selectDarkTextColor : String ? = null,
        var unSelectDarkTextColor : String ? = null,
        var lottieJson : String ? = null,
        var lottieDarkJson : String ? = null,
        var scrollLottieJson : String ? = null,
        var scrollDarkLottieJson : String ? = null,
        var iconType : Int = 1,
        var iconScrollTopType : Int = 1,
        var isScrollToTop : Boolean = false,
        var redDotText : String ? = "",
        var recommendIconUrl : String ? = "",
        var recommendJumpUrl : String ? = "",
        var recommendId : Int? = null,
        var recommendReportDataBean: SensorsBean? = null
){
}
