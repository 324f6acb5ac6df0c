/*
 * Pairs a button type string with a jump URL string, both immutable.
 */
package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

@Keep
data class BtnDynamic(
    val btnType: String,
    val jumpUrl: String
)
