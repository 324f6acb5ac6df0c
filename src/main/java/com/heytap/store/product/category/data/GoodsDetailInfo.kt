package com.heytap.store.product.category.data

import androidx.annotation.Keep

/**
 * Goods data attached to a category list item (ItemDetail.goodsForm): the prices and the
 * transparent report field that convertCategoryTree copies onto advert cards. Gson skips the
 * JSON members it does not know.
 */
@Keep
class GoodsDetailInfo(
    var price: String? = null,
    var marketPrice: String? = null,
    var originPrice: String? = null,
    var transparent: String? = null
)
