/*
 * Wraps a list of plates, which defaults to empty when absent.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class CircleDetailPlateListBean @JvmOverloads constructor(
        var plateList: List<CircleDetailPlateDataBean> = listOf()
)
