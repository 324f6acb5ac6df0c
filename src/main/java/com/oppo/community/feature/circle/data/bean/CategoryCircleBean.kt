package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

/**
 *产品圈
 *
 */
@Keep
data class CategoryCircleBean(
    val circleId: Long = 0,
    val avatar: String = "",
    val circleName: String = "摄影圈",
    val joinerCount: Int = 0,
    val description: String = ""
)
