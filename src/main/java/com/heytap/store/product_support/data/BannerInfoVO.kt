/*
 * Plain mutable holder for one banner; every field is nullable and starts as null.
 */
package com.heytap.store.product_support.data

/**
 * 推荐流中的营销 banner。
 */
class BannerInfoVO {
    var title: String? = null
    var link: String? = null
    var pic: String? = null
    var video: String? = null

    /** 广告位 ID，上报时作为 adId；没有时上报占位值。 */
    var adId: Long? = null
}
