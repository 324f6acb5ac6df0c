/*
 * Mutable holder for an image, title, subtitle and link, each nullable and defaulting to null.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class ShareInfoFrom(
    var image: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var link: String? = null
)
