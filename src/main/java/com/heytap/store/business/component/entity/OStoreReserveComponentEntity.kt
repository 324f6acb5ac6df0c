package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * Reservation ("reserve") button of a component: the reservation activity, its state and count,
 * the button's texts and colours, and where to go once reserved.
 */
@Keep
class OStoreReserveComponentEntity {
    var reserveActivityId: Long? = null
    var reserveActivityName: String? = null
    var isReserve: Boolean = false
    var reserveCount: Long = 0
    var isShowReserverCountText: Boolean = true
    var reserveCountTextColor: String = ""
    var btnBackGroundColor: String? = null
    var btnColor: String? = null
    var btnContent: String? = null
    /** Text shown once reserved; empty for the default label. */
    var reservedBtnContent: String = ""
    /** Whether a reserved button still opens [jumpUrl]. */
    var isJumpEnable: Boolean = false
    var jumpUrl: String = ""
    /** Whether [reserveSuccessJumpUrl] is opened right after a successful reservation. */
    var isReserveSuccessJumpEnable: Boolean = false
    var reserveSuccessJumpUrl: String? = null
    var subscribeSuccessfulRemindText: String? = null
    var reportEntity: OStoreReserverReportEntity? = null
    var skuId: Int = -1
    /** Index of the button in its component's list. */
    var originalPosition: Int = -1
    /** Position of the button over a hot zone picture, in px. */
    var startX: Float = 0f
    var startY: Float = 0f
    var skuInfoList: ArrayList<OStoreReserveSkuEntity>? = null

    /** Same flag as [isReserveSuccessJumpEnable]. */
    var reserveSuccessJumpEnable: Boolean
        get() = isReserveSuccessJumpEnable
        @JvmName("setReserveSuccessJumpEnableFlag") set(value) {
            isReserveSuccessJumpEnable = value
        }
}
