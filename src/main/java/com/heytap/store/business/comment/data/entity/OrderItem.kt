/*
 * Holds one order line's product fields in a Serializable data class, and offers the first entry
 * of its picture list as the item's picture.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OrderItem(
    var orderNo: String? = null,
    var skuName: String? = null,
    var picList: List<String>? = null,
    var skuPrice: Double? = null,
    var skuCount: Int? =0,
    var spuId: String? = null,
    var skuId: String? = null,
    var skuAttrValue: String? = null,
    var commentDesc: String? = null,
    var orderUrl: String? = null,
    var commentButtonText: String? = null,
) : Serializable {
    /**
     * Returns null when picList is null or empty; otherwise returns the element at index 0, so
     * ["a","b"] gives "a".
     */
    fun getFirstGoodPic(): String? {
        return if (picList.isNullOrEmpty()) {
            null
        } else {
            // picList is a var, so it needs !! here, after the emptiness check above.
            picList!![0]
        }
    }
}
