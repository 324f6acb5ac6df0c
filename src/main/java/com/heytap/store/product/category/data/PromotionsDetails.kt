package com.heytap.store.product.category.data

import androidx.annotation.Keep

/**
 * The internal constructor limits creation to this module. Only color has a default (empty
 * string).
 */
@Keep
/**
 * @param title 标题
 * @param logo 活动icon
 * @param descList 活动描述文案
 * @param color 颜色
 */
data class PromotionsDetails internal constructor(
    val title: String?,
    val type: Int?,
    val logo: String?,
    var color: String? = "",
    val descList: MutableList<String>?,
    val expandIdentityList: MutableList<Int>?,
)
