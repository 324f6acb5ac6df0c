package com.heytap.store.base.core.util.statistics.bean

/**
 * Latest UTM attribution of the user, as kept in JSON by the statistics (field names are the JSON
 * keys): where the last visit came from.
 */
data class UtmBean(
    var latest_utm_source: String? = null,
    var latest_utm_medium: String? = null,
    var latest_utm_campaign: String? = null,
    var latest_utm_term: String? = null
)
