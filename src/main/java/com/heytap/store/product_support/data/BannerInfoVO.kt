package com.heytap.store.product_support.data

/**
 * 推荐流中的营销 banner。
 */
class BannerInfoVO {
    var title: String? = null
    var link: String? = null
    var pic: String? = null
    var video: String? = null
}
