/*
 * Holds three optional strings, each defaulting to null, so Tag() is valid.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class Tag(val type: String? = null, val tag: String? = null,val giftType:String?=null)
