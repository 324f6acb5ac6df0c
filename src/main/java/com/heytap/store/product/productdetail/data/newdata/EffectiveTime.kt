package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * One window of a timed gift, in epoch milliseconds; TimeGiftInfo counts down to these.
 */
@Keep
data class EffectiveTime(
    var beginTime: Long = 0L,
    var endTime: Long = 0L
)
