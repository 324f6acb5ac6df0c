/*
 * Holds the data for one hot zone reserve button: reserved state, count, colors, label, position
 * and sku id, each with a mutable default.
 */
package com.heytap.store.business.component.entity

import androidx.annotation.Keep

@Keep
class HotZoneReserveEntity {
    var isReserve: Boolean = false
    var level: Int = 0
    var reserveCount: Long = 0
    var btnBackGroundColor: String? = null
    var btnColor: String? = null
    var btnContent: String? = null
    var startX: Float = 0f
    var startY: Float = 0f
    var originalPosition: Int = -1
    var skuId: Int = -1
    var isShowReserverCountText: Boolean = true
}
