/*
 * Read-only SEO title, keywords and description; val fields cannot change after construction.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class SeoInfoForm(
    val seoTitle: String? = null,
    val seoKeyWords: String? = null,
    val seoDesc: String? = null
)
