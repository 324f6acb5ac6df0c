package com.oppo.store.bean

import androidx.annotation.Keep

/**
 * 回到顶部
 */
@Keep
data class BackToTopVO(
    val brightIconJson: String? = "",//图标JSON(亮色模式)
    val darkIconDarkJson: String? = "",//图标JSON(暗色模式)
    val bigIconMode: Int = 1//大图icon显示模式
)
