package com.oppo.store.webview.bean

import androidx.annotation.Keep

/**
 * 弹窗指令接收信息
 */
@Keep
data class CommonPopupActionBean(
    val properties: Property?,
    val bizData: Any?
)
