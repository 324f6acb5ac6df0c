/*
 * Holds one home-tab module: its codes, id and nullable list of item details.
 */
package com.oppo.store.entity

import androidx.annotation.Keep

@Keep
data class HomeTabData(
    var componentCode: Int?,
    var details: List<HomeTabItemDetail>?,
    var id: String?,
    var modelCode: Int?,
    var moduleCode: String?
)
