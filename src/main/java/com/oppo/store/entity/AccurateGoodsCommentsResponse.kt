/*
 * Wraps AccurateGoodsComments with a code and msg; data defaults to null.
 */
package com.oppo.store.entity

import androidx.annotation.Keep

@Keep
data class AccurateGoodsCommentsResponse(
    var code: Int = 0
    , var msg: String = ""
    , var data: AccurateGoodsComments? = null
)
