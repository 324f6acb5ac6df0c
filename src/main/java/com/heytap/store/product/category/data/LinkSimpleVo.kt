/*
 * Holds link data; all five fields are nullable and have no defaults.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep

@Keep
data class LinkSimpleVo(
        val logoUrl: String?,
        val video: String?,
        val desc: String?,
        val defaultUrl: String?,
        val loginValid: Boolean?
)
