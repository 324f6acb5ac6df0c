package com.heytap.store.product.category.data

import androidx.annotation.Keep

/**
 * Goods data attached to a category list item (ItemDetail.goodsForm). No caller reads its
 * fields, so it declares none; Gson skips the JSON members it does not know.
 */
@Keep
class GoodsDetailInfo
