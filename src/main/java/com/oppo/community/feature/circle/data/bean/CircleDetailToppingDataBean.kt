/*
 * Describes one top-list entry, whose five fields are all nullable and default to null.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class CircleDetailToppingDataBean(
        var type: Int? = null,
        var title: String? = null,
        var icon: String? = null,
        var order: Int? = null,
        var tid: Long? = null
)
