package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * Data of the trade-in ("change new") card: the user's device, its trade-in price and subsidy.
 */
@Keep
data class OStoreChangeNewEntity(
    var headerInfo: OStoreHeaderInfo? = null,
    var productName: String? = null,
    var picUrl: String? = null,
    /** Whether the device shown is the one in the user's hand. */
    var currentDevice: Boolean? = null,
    var recycleLink: String? = null,
    /** 2: the card background sits on the card itself (inside another container). */
    var recycleUseScene: Int? = null,
    var prefix: String? = null,
    var maxSellPrice: String? = null,
    var subsidyText: String? = null,
    var subsidyPrice: String? = null,
    /** The device's name, type, brand and model, reported with card clicks. */
    var deviceName: String? = null,
    var deviceType: String? = null,
    var deviceBrand: String? = null,
    var deviceModel: String? = null
)
