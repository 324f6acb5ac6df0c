/*
 * Groups private text, period, fee and status fields; the class declares no accessors.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
class HuabeiBean {
    private var txt: String? = null
    private val period = 3
    private var periodProcedure = 0.0
    private var periodFee = 0.0
    private var freeStatus = 0
}
