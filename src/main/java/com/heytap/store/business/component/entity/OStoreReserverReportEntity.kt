package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * Statistics of a reservation button, and the channel / subtype sent with the reservation.
 */
@Keep
data class OStoreReserverReportEntity(
    /** Reservation channel sent with the reservation request. */
    var reserveChannel: String? = null,
    /** Reservation subtype sent with the reservation request. */
    var reserveType: String? = null,
    var moudle: String = "",
    var reserver_type: String = "",
    var reserve_place: String = ""
) {
    /** Further statistics values, sent as they are. */
    var otherPair: List<Pair<String, String>>? = null
}
