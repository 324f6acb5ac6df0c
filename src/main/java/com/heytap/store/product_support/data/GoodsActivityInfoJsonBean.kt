package com.heytap.store.product_support.data

/**
 * 接口 JSON 中的商品活动标签。
 */
class GoodsActivityInfoJsonBean {
    var activityInfo: String? = null
    var type: Int = 0
    var logo: String? = null
    var color: String? = null
    var level: Int = 0
    /** Member identities the activity applies to (PromotionsDetails.expandIdentityList). */
    var expandIdentityList: MutableList<Int>? = null
}
