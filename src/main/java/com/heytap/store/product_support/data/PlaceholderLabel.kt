/*
 * JSON holder with nullable text and an integer type that defaults to 0.
 */
package com.heytap.store.product_support.data

/**
 * 商品图片角标（JSON）。
 */
class PlaceholderLabel {
    var activityInfo: String? = null
    var type: Int = 0
}
