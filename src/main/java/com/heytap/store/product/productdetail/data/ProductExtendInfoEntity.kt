package com.heytap.store.product.productdetail.data

/**
 * type starts at -1 rather than TYPE_NONE (0), so an unset value differs from an explicit none.
 */
data class ProductExtendInfoEntity(
        var type: Int = -1,
        var groupBuyExtendInfo: GroupBuyExtendInfo? = null,//拼团
        var crowFundingExtendInfo: CrowFundingExtendInfo? = null,//众筹
        var preSellExtendInfo: PreSellExtendInfo? = null//预售信息
    )

const val TYPE_NONE = 0
const val TYPE_GROUP_BUY = 1
const val TYPE_CROWD_FUNDING = 2
