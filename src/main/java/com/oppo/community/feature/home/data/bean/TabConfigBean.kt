/*
 * Tab configuration record; unlike the ranking beans, every field must be supplied.
 */
package com.oppo.community.feature.home.data.bean

import androidx.annotation.Keep

@Keep
data class TabConfigBean(
    val id: Int,
    val type: String,
    val code: Long
)
