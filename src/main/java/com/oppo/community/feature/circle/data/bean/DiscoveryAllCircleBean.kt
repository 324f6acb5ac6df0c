/*
 * Mutable holder for a page of discovery circles, with total and hasNext counters.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
class DiscoveryAllCircleBean {
    var total: Int = 0
    var rows: List<DiscoveryCircleBean>? = null
    var hasNext: Int = 0
}
