/*
 * Describes a goods card: names and titles, prices, product ids, a SKU form, ActivityListBean
 * entries and links. Every property is nullable with a private setter, so callers can read values
 * but not assign them.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
class GoodsCardInfo {
    var secondTitle: String? = null
        private set
    var title: String? = null
        private set
    var nameLabel: String? = null
        private set
    var name: String? = null
        private set
    /**
     * price and originalPrice are Double, while marketPrice below is a String, so mixing them
     * needs a conversion.
     */
    var price: Double? = null
        private set
    var pricePrefix: String? = null
        private set
    var priceSuffix: String? = null
        private set
    var goodsSpuId: Long? = null
        private set
    var goodsSkuId: Long? = null
        private set
    var skuBaseForm: SkuBaseFormBean? = null
        private set
    /**
     * Each entry is an ActivityListBean; a null list and an empty list must both be handled.
     */
    var activityList: List<ActivityListBean>? = null
        private set
    var marketPrice: String? = null
        private set
    var priceReduceType: Int? = null
        private set

    var priceInfo: PriceInfo? = null
        private set

    var originalPrice: Double? = null
        private set

    var link: String? = null
        private set

    var url: String? = null
        private set

    var nameExtra: String? = null
        private set
}
