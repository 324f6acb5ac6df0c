package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * Answer of the nearest-store lookup: the store found (none when shopCode is empty) and the
 * services it offers, shown as labels.
 */
@Keep
class OStoreNearStoreNetInfo {
    var shopInfoDTO: ShopInfoDTO? = null
    var serverList: List<String>? = null

    /** The store: its code, name, opening hours ("09:00") and distance in km. */
    @Keep
    class ShopInfoDTO {
        var shopCode: String? = null
        var name: String? = null
        var shopBusinessStart: String? = null
        var shopBusinessEnd: String? = null
        var distance: Double? = null
    }
}
