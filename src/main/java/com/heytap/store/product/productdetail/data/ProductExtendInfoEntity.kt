package com.heytap.store.product.productdetail.data

/**
 * extendType starts at -1 rather than TYPE_NONE (0), so an unset value differs from an explicit
 * none. buildExtendInfo sets 0 crowdfunding, 1 group buying, 2 pre-sale.
 */
data class ProductExtendInfoEntity(
        var extendType: Int = -1,
        var groupBuyExtendInfo: GroupBuyExtendInfo? = null,//拼团
        var crowFundingExtendInfo: CrowFundingExtendInfo? = null,//众筹
        var preSellExtendInfo: PreSellExtendInfo? = null//预售信息
    )

const val TYPE_NONE = 0
const val TYPE_GROUP_BUY = 1
const val TYPE_CROWD_FUNDING = 2
