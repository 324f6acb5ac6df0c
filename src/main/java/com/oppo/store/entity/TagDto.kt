/*
 * Tag name, count and id, defaulting to empty or zero.
 */
package com.oppo.store.entity

import androidx.annotation.Keep

@Keep
data class TagDto(
    val tagName: String = "",
    val count: Long = 0,
    val tagId: Long = 0,
)
