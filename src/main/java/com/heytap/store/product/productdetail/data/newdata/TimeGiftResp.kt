/*
 * Pairs the server's current time with the list of timed gift offers.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class TimeGiftResp(
    var nowTime: Long? = null,
    val timeGifts: List<TimeGiftInfo>? = null
)
