/*
 * Holds tracking identifiers as nullable strings plus one optional Boolean; every field may be
 * null.
 */
package com.heytap.store.product.productlite.data

import androidx.annotation.Keep

@Keep
public data class TrackData(
    val expId: String?,
    val logId: String?,
    val recommendation: Boolean?,
    val retrieveId: String?,
    val sceneId: String?,
    val sectionId: String?,
    val strategyId: String?,
    val transparent: String?
)
