/*
 * Describes a titled member block with nullable item and image lists, text color, corner radius
 * and link.
 */
package com.heytap.store.business.component.entity

import androidx.annotation.Keep

@Keep
data class MemBerEntity(
    var title: String = "",
    var textColor: String = "#000000",
    var items: List<MemBerItem>?,
    var images: List<String>?,
    var radius: Int = 16,
    var link: String = ""
)
