/*
 * Member style values as nullable strings, each defaulting to null, so any subset can be given.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class MemberStyle(
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val backgroundImage: String? = null,
    val detailBackgroundColor: String? = null,
    val detailBackgroundImage: String? = null,
    val url: String? = null
)
