package com.heytap.store.homemodule.data

import androidx.annotation.Keep

/**
 * 商品信息 of a home item (HomeItemDetail.goodsForm): sku, prices as display strings, labels
 * and the layout switches that the card adapters set before binding.
 */
@Keep
class GoodsForm {
    var skuId: Long? = null
    // 价格, 划线价, 原价 (display strings as the server sends them)
    var price: String? = null
    var marketPrice: String? = null
    var originPrice: String? = null
    var pricePrefix: String? = null
    var priceSuffix: String? = null
    // 无货标签: type 20 shows noStockStr (see setLabel)
    var noStockType: Int? = null
    var noStockStr: String? = null
    var recommendReason: String? = null
    var thirdTitle: String? = null
    var nameLabel: String? = null
    var imageLabel: String? = null
    var heytapInfo: String? = null
    var extendList: List<String>? = null
    var activityList: List<ActivityLabel>? = null
    // 会员额外优惠
    var vipDiscounts: VipDiscounts? = null
    // 推荐算法透传字段: reported back unchanged with the exposure and click of the goods
    var transparent: String? = null
    var sectionId: String? = null
    var sceneId: String? = null
    var expId: String? = null
    var strategyId: String? = null
    var retrieveId: String? = null
    var logId: String? = null
    var isRecommendation: Boolean = false
    var weight: Int = 0

    // Layout switches, filled in on the client by the card adapters.
    var needShowVipLayout: Boolean = false
    var needDiscountLayout: Boolean = false
    var needExtendLayout: Boolean = false
    var needHeyTapLayout: Boolean = false

    val isNeedShowVipLayout: Boolean
        get() = needShowVipLayout
    val isNeedDiscountLayout: Boolean
        get() = needDiscountLayout
    val isNeedExtendLayout: Boolean
        get() = needExtendLayout
    val isNeedHeyTapLayout: Boolean
        get() = needHeyTapLayout

    /** One activity label of the goods: type -1 is not shown. */
    @Keep
    class ActivityLabel {
        var type: Int = -1
        var activityInfo: String? = null
    }
}
