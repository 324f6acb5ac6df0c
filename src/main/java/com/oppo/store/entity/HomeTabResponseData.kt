/*
 * Wraps the list of home-tab modules with a code that defaults to -1 when absent.
 */
package com.oppo.store.entity

import androidx.annotation.Keep

@Keep
data class HomeTabResponseData(
    var code: Int? = -1,
    var data: List<HomeTabData>? = null
)
