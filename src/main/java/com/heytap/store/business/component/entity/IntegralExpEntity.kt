/*
 * Immutable record that pairs a required id with an optional header and an optional name map.
 */
package com.heytap.store.business.component.entity

import androidx.annotation.Keep

@Keep
data class IntegralExpEntity(
    val headerInfo: OStoreHeaderInfo? = null,
    val id: String,
    val nameMap: Map<String, String>? = null
)
