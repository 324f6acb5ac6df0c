/*
 * Nested JSON holders for one recommend response. The outer class carries list-level tracking
 * values, and each ProductDetailsBean is one item that may carry product, post, live or banner
 * parts. Almost every field is nullable, so a missing key stays null.
 */
package com.heytap.store.product_support.data

/**
 * 一组推荐（JSON）：其中的商品/内容（productDetailss）与这组结果的埋点字段。
 */
class RecommendVo {
    /**
     * Stays null when nothing fills it, so readers must handle null as well as an empty list.
     */
    var productDetailss: List<ProductDetailsBean>? = null
    var transparent: String? = null
    var contentTransparent: String? = null
    var searchId: String? = null
    var sceneId: String? = null
    var expId: String? = null
    var strategyId: String? = null
    var logId: String? = null
    var recommendation: Boolean = false

    /** 推荐结果中的一项（JSON）。 */
    class ProductDetailsBean {
        var id: Long? = null
        var skuId: Long? = null
        var title: String? = null
        var secondTitle: String? = null
        var url: String? = null
        var link: String? = null
        /**
         * An Int here, while RecommendProductCardInfoBean keeps a Boolean needLogin.
         */
        var isLogin: Int? = null
        var heytapInfo: String? = null
        var nameLabel: String? = null
        var namePrefixLabel: List<String>? = null
        var activityList: List<GoodsActivityInfoJsonBean>? = null
        var weight: Int? = null
        var retrieveId: String? = null
        var priceInfo: PriceInfo? = null
        var vipDiscounts: VipDiscountsVo? = null
        var placeholderLabel: PlaceholderLabel? = null
        /**
         * Not nullable: defaults to 1 when nothing sets it, the same default as the card's
         * recommendType.
         */
        var recommendType: Int = 1
        var informationFlowThreadVO: InformationFlowThread? = null
        var liveInfoVO: LiveInfo? = null
        var bannerInfoVO: List<BannerInfoVO>? = null
    }

    /** 价格信息（JSON）。 */
    class PriceInfo {
        /**
         * All prices are kept as strings, in the form they arrive.
         */
        var price: String? = null
        var originalPrice: String? = null
        var marketPrice: String? = null
        var buyPrice: String? = null
        var prefix: String? = null
        var suffix: String? = null
    }
}
