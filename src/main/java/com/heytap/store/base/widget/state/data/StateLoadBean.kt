package com.heytap.store.base.widget.state.data

import android.view.View
import androidx.annotation.Keep

/**
 * Content of the loading state page: a lottie spinner (LOAD_STYLE_LOTTIE) or a skeleton image
 * (LOAD_STYLE_SKELETON), or a custom view.
 */
@Keep
data class StateLoadBean(
    var title: String = "", //加载文案
    var iconRes: Int? = null, //骨架图
    var iconPath: String = "", //lottie或骨架图地址
    var loadStyle: Int = LOAD_STYLE_LOTTIE,
    var colorStyle: StateColorStyle? = null,
    var customView: View? = null,
    var isFullScreenCenter: Boolean = false //在整屏居中
)
