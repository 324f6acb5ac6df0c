/*
 * A frequency setting made of a type string with integer time and interval values.
 */
package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

@Keep
data class FrequencyConfigInfo(
    val type: String,
    val time: Int,
    val interval: Int
)
