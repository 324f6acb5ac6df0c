package com.heytap.store.business.reserve.entity

import androidx.annotation.Keep

/**
 *     desc   : 默认上报字段，业务定制字段在otherReportMap
 */
@Keep
data class ReserveReportData(
    val otherReportMap: List<Pair<String, String>>? = null
)
