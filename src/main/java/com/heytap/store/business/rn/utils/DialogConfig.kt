package com.heytap.store.business.rn.utils

import android.view.Gravity

/**
 * An empty title, confirmText or cancelText leaves that part out of the dialog.
 */
class DialogConfig(
    var title: String = "温馨提示",
    var msg: String = "",
    var confirmText: String = "确定",
    var cancelText: String = "取消",
    // 位置。
    var windowGravity: Int = Gravity.CENTER, //CENTER TOP BOTTOM LEFT RIGHT CENTER_HORIZONTAL END START
    var confirmListener: () -> Unit = {},
    var cancelListener: () -> Unit = {}
)
