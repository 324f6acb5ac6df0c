/*
 * Mutable holder for one product's names, links, price, savings and credit texts, all kept as
 * nullable values.
 */
package com.oppo.store.action.model.bean

/**
 * Every property defaults to null, so any subset of fields may be set.
 */
data class ProductContentBean(

    var creditText: String? = null,
    var creditsRateDesc: String? = null,
    var goodsSkuId: Long? = null,
    var goodsSpuId: Long? = null,
    var link: String? = null,
    var name: String? = null,
    var nameExtra: String? = null,
    var price: Double? = null,
    var saveMoney: String? = null,
    var url: String? = null
)
