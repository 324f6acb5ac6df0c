package com.heytap.store.base.widget.state.data

import androidx.annotation.Keep

/**
 * Content of the empty state page.
 */
@Keep
data class StateEmptyBean(
    var title: String = "", //标题
    var iconRes: Int? = null, //本地图标
    var iconPath: String = "", //图标地址
    var btnDesc: String? = null, //按钮文案
    var subContent: String? = null, //副标题
    var isSmallView: Boolean = false, //小尺寸样式
    var isFit: Boolean = false, //图标按原图比例显示
    var colorStyle: StateColorStyle? = null,
    var isFullScreenCenter: Boolean = false //在整屏居中
)
