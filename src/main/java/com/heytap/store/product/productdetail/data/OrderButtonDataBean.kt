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
)
