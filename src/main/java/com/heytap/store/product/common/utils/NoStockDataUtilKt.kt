/*
 * Shows or hides a no-stock placeholder label based on its data.
 */
package com.heytap.store.product.common.utils

import android.view.View
import com.heytap.store.base.widget.view.OStoreGoodsLabelView
import com.heytap.store.product.common.data.PlaceholderLabel

/**
 * 绑定无货占位标签：类型为20且文案非空时显示，否则隐藏
 */
fun bindNoStockLabel(view: OStoreGoodsLabelView? = null, data: PlaceholderLabel? = null) {
    // The elvis binds tighter than !=, so a null type counts as 0 and hides the label; a null view
    // makes the call do nothing.
    if (data == null || data.type?.toInt() ?: 0 != 20 || data.activityInfo.isNullOrEmpty()) {
        view?.visibility = View.GONE
    } else {
        view?.visibility = View.VISIBLE
        view?.text = data.activityInfo
    }
}
