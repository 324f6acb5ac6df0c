/*
 * Carries one nullable link string; @Keep preserves it through code shrinking.
 */
package com.oppo.data.entity

import androidx.annotation.Keep

@Keep
data class ShortUrlBean(
    var longLink: String?
)
