/*
 * Immutable holder of two nullable picture strings and a nullable link.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep

@Keep
data class LogoSimpleVo(
        val mainPic: String?,
        val secondaryPic: String?,
        val link: LinkSimpleVo?)
