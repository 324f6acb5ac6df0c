/*
 * Holds one product's titles, prices, labels, media links, activities, sell points and sale
 * attributes as a single immutable value that callers can read, compare or copy.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep
import com.heytap.store.product.common.data.pb.PriceVo
import com.heytap.store.product_support.data.GoodsActivityInfoJsonBean

@Keep
data class ProductDetailInfos(
    val id: Long?,
    val title: String? = null,
    val secondTitle: String? = null,
    val thirdTitle: String? = null,
    val price: Double = 0.00,
    val originalPrice: Double = 0.00,
    val url: String? = null,
    val link: String? = null,
    val seq: Int?,
    val categoryId: Long = 0,
    val latticeIndex: Int = 0,
    val configKeyLattice: Int = 0,
    val isLogin: Int?,
    val configProductType: Int?,
    val marketPrice: String? = null,
    val jsonUrl: String? = null,
    val nameLabel: String? = null,
    val imageLabel: String? = null,
    val extendList: List<String>? = null,
    val heytapInfo: String? = null,
    val activityList: List<GoodsActivityInfoJsonBean>? = null,
    val nameLabelWidth: Int?,
    val nameLabelHeight: Int?,
    val skuId: Long?,
    val pricePrefix: String? = null,
    val priceSuffix: String? = null,
    val backColor: String? = null,
    val cardType: Int = 0,
    val cardInfoType: Int = 0,
    val liveUrl: String? = null,
    val video: String? = null,
    val sellPoints: List<SellPointsForm>? = null,
    val commentCount: Long?,
    val commentRate: Double?,
    val interenve: Boolean?,
    val priceInfo: PriceVo? = null,
    val retrieveId: String? = null,
    val weight: Int = 0,
    val isNotLike: Int = 0,
    val placeholderLabel: PlaceholderLabel? = null,
    val saleAttrValueList: List<GoodsSaleAttribute>? = null
)
