package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

/**
 * 展示在界面上的头部bean
 */
@Keep
data class CircleDetailHeaderShowBean @JvmOverloads constructor(
        var headerInfo: CircleDetailHeaderResponseBean? = null,
        var officialUser: CircleDetailOfficialResponseBean? = null
)
