/*
 * Mutable data holder for one group-buy entry. Every field is nullable, and only actionButton
 * defaults to an empty string rather than null.
 */
package com.heytap.store.product.productdetail.data

data class ProductDetailGroupBuyEntity(
    var headerAvatar: String? = null,
    var userId: String? = null,
    var actionButton: String? = "",
    var numbers: Int? = null,
    var groupBuyId: Long? = null,
    var nowTime: Long? = null,
    var endTime: Long? = null
)
