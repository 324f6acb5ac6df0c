package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

/**
 * Description:社区建议筛选接口接收
 */
@Keep
data class SuggestFilterTypeResponse(
    val id: Int,
    val type: String,
    val describe: String?="",
)
