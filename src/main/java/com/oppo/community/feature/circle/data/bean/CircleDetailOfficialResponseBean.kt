/*
 * Pairs a list of official users with a jump URL, defaulting to an empty list and string.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class CircleDetailOfficialResponseBean @JvmOverloads constructor(
        val userInfo: List<CircleDetailOfficialDataBean> = listOf(),
        val jumpUrl: String = ""
)
