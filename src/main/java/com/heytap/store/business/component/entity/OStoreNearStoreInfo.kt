package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * What the near-store card (OStoreNearStoreView) shows: the floor header and background picture
 * from the home data, the location-permission and store-found flags, and the nearest store's
 * name, opening hours (startTime ~ endTime), distance in km as text and up to three service
 * labels. The view fills the store fields after a location lookup.
 */
@Keep
class OStoreNearStoreInfo {
    var headerInfo: OStoreHeaderInfo? = null
    var picUrl: String? = null
    var isGetPermission: Boolean = false
    var isGetStoreMsg: Boolean = false
    var storeName: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var distance: String? = null
    var label: List<String>? = null
}
