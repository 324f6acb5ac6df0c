/*
 * Holds one page of CircleBean rows with its total count; both fields are nullable, so a missing
 * key can leave either null.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.article.CircleBean

@Keep
data class CircleSelectListResponse(
    val total: Int? = 0,
    val rows: List<CircleBean>? = null
)
