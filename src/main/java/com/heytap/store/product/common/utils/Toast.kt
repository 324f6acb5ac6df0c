/*
 * Shows a toast from either a string resource or a plain message.
 */
package com.heytap.store.product.common.utils

import androidx.annotation.StringRes
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.ToastUtils

/**
 * 吐司提示
 *
 * @param stringResId 提示信息R
 */
fun showToastResId(@StringRes stringResId: Int) {
    ToastUtils.show(ResourcesUtils.getString(stringResId))
}

/**
 * 吐司提示
 *
 * @param message 要吐司的信息
 */
fun showToastMessage(message: String?) {
    // A null message shows no toast at all.
    message?.let {
        ToastUtils.show(it)
    }
}
