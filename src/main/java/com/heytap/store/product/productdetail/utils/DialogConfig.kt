/*
 * Holds the texts, window gravity and confirm and cancel callbacks for a dialog; every field has a
 * default, and both callbacks do nothing by default.
 */
package com.heytap.store.product.productdetail.utils

import android.view.Gravity

class DialogConfig(
    var title: String = "温馨提示",
    var msg: String = "",
    var confirmText: String = "确定",
    var cancelText: String = "取消",
    var windowGravity: Int = Gravity.CENTER,  // 默认居中
    var confirmListener: () -> Unit = {},     // 用 lambda 表示
    var cancelListener: () -> Unit = {},
)
