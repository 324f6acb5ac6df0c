/*
 * Two optional Int colours, title and button background, both null unless set.
 */
package com.heytap.store.base.widget.state.data

import androidx.annotation.Keep

@Keep
data class StateColorStyle(
    var titleColor: Int? = null, //标题颜色
    var btnColor: Int? = null //按钮背景色
)
