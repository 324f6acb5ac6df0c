/*
 * Describes one product entry: spu and sku ids, name, subtitle, image, promotions, price, price
 * label, link, placeholder label and name-prefix labels.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep
import com.heytap.store.product.common.data.PlaceholderLabel

/**
 * Only namePrefixLabel is a var, so it is the one field that can be reassigned after construction.
 */
@Keep
data class GoodsInfo(
    // spuId
    val spuId: Long?,
    // 名称
    val spuName: String?,
    // 副标题
    val marketingText: String?,
    // skuId
    val skuId: Long?,
    // 商品图片
    val mainImg: String?,
    // 商品活动
    val promotionsList: List<PromotionsDetails>?,
    // 售价
    val price: GoodsPriceVO?,
    // 价格标签
    val priceInfo: PriceInfo?,
    // 地址链接
    val link: String?,
    // 占位标签
    val placeholderLabel: PlaceholderLabel?,
    // 名称前置标签
    var namePrefixLabel: List<String>?
)
