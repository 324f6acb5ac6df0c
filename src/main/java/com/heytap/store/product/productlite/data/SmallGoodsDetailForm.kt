/*
 * Holds one small goods entry as an immutable value: action button, gallery media, optional SKU,
 * SPU and category ids, names, link and price tag.
 */
package com.heytap.store.product.productlite.data

import androidx.annotation.Keep
import com.heytap.store.product.productdetail.data.newdata.PriceTagFormLocal

@Keep
 public data class SmallGoodsDetailForm(
    val button: ButtonSlider,
    val galleryResource: List<MediaResourceForm>,
    val goodsCategoryId: Long?,
    val goodsSkuId: Long?,
    val goodsSpuId: Long?,
    val goodsSpuName: String?,
    val goodsTopCategoryId: Long?,
    val goodsTopCategoryName: String?,
    val link: String?,
    val name: String?,
    val priceTag: PriceTagFormLocal?
)
