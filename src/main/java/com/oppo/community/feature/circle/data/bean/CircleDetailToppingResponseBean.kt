/*
 * Wraps the top list, defaulting to an empty list rather than null.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class CircleDetailToppingResponseBean(
        var topList: List<CircleDetailToppingDataBean> = listOf()
)
