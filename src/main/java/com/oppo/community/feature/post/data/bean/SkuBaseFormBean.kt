/*
 * Read-only SKU prices, reductions and stock; doubles default to 0.0, nullable ids and stock to
 * null.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
class SkuBaseFormBean {
    val goodsSkuId: Long? = null
    val originalPrice: Double = 0.0
    val price: Double = 0.0
    val stock: Long? = null
    val reduceZj: Double = 0.0
    val reduce: Double = 0.0
    val visible: Short = 1
}
