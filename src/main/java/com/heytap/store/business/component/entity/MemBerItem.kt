/*
 * Pairs an icon string with an item title, both empty by default.
 */
package com.heytap.store.business.component.entity

import androidx.annotation.Keep

@Keep
data class MemBerItem(
    var icon: String = "",
    var itemTitle: String = ""
)
