/*
 * Holds one advert's title, pic, isLogin flag and link; every field must be given and can be
 * reassigned.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class AdvertDetails(
    var title: String,
    var pic: String,
    var isLogin: Boolean,
    var link: String
)
