/*
 * Pairs a page string with a list of Interface entries.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

@Keep
data class PageInterfaces(
    val page: String?,
    val interfaces: List<Interface>?
)
