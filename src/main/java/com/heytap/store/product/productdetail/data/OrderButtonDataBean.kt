package com.heytap.store.product.productdetail.data

import com.heytap.store.product.productdetail.data.newdata.ButtonBean

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class OrderButtonDataBean(
    var getCreditsLink: String? = null,
    var showAddBuyRecommend: Boolean = false,
    var promotionType: String = "",
    var subButton: ButtonBean? = null,
    var mainButton: ButtonBean? = null,
    var LaserButton: ButtonBean? = null,
) {
    /** Sale type of the product, e.g. "FLASH_SALE" for a flash sale that has not started yet. */
    var saleType: String? = null

    // The order delegate reads the fields through these names.
    val mainButtonValue: ButtonBean?
        get() = mainButton

    val subButtonValue: ButtonBean?
        get() = subButton

    val promotionTypeValue: String
        get() = promotionType

    val creditsLinkValue: String?
        get() = getCreditsLink

    val isShowAddBuyRecommendValue: Boolean
        get() = showAddBuyRecommend
}
