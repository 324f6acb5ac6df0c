/*
 * Flash sale record for one SKU: id, price, start and end times and time slot, each nullable and
 * defaulting to null.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class FlashSaleActivityForm(
    val fsId: Long? = null,//秒杀id
    val skuid: Long? = null,//商品库code
    val price: Double? = null,//钱
    val startTime: Long? = null,//开始时间
    val endTime: Long? = null,//结束时间
    val flashTime: Int? = null//秒杀时间段
)
