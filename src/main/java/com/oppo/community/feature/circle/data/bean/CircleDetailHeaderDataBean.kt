package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

/**
 * [CircleDetailHeaderDataBean]
 * 组装数据
 */
@Keep
data class CircleDetailHeaderDataBean @JvmOverloads constructor(
    var headerInfo: CircleDetailHeaderShowBean? = null,
    var topping: CircleDetailToppingResponseBean? = null,
    var plateInfo: CircleDetailPlateListBean? = null
)
