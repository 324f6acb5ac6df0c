/*
 * Holds one price tag's data: prices and prefixes as strings, start and end times as Longs, credit
 * amounts as Ints, plus nested detail, expression, bottom-tip and theme-URL objects; every field
 * is nullable and defaults to null, so callers set any subset by name.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * Keep stops shrinking tools from removing or renaming this class and its members; since every
 * parameter has a default, Kotlin also emits a no-argument constructor.
 */
@Keep
data class PriceTagFormLocal(
    val themeUrl: String? = null,
    val themeType: String? = null,
    val price: String? = null,
    val originalPrice: String? = null,
    val marketPrice: String? = null,
    val prefix: String? = null,
    val goodsDetailPricePrefix: String? = null,
    val suffix: String? = null,

    val desc: String? = null,
    val currencyTag: String? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val buyPrice: String? = null,
    val actionDesc: String? = null,
    val actionLink: String? = null,
    val extraInfo: String? = null,
    val extraType: String? = null,
    val detailInfo: PriceTagDetailInfo? = null,
    val themeSmallUrl: String? = null,
    val creditsPriceType: Int? = null,
    val credits: Int? = null,
    val originalCredits: Int? = null,
    val disCount: String? = null,
    val creditsDesc: String? = null,
    val newThemeUrl: String? = null,
    val newFieldUrl: String? = null,
    val priceExpression: PriceExpression? = null,
    val leftTopDesc: String? = null,
    val received: Boolean? = null,
    val bottomTips: PromotionBottomTips? = null,
    val themeUrlForm: ThemeUrlForm? = null
)
