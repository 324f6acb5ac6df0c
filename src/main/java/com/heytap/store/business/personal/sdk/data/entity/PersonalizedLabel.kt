package com.heytap.store.business.personal.sdk.data.entity

import androidx.annotation.Keep

/**
 * 推荐单个标签信息
 */

@Keep
data class PersonalizedLabel(
    /** 标签名称 */
    var labelName: String? = null,
    var sort: Int = 0
)
