/*
 * Keep-annotated holder for one media item's URLs, preview image, type and timeleg, all nullable.
 */
package com.heytap.store.product.productlite.data

import androidx.annotation.Keep

@Keep
data class MediaResourceForm(
    val jsonUrl: String?,
    val link: String?,
    val previewImage: String?,
    val timeleg: Int?,
    val type: String?,
    val url: String?
)
