/*
 * A process-wide holder for the current search id; clear resets it to an empty string.
 */
package com.heytap.store.product.search.data

object SearchIdProvider {
    var searchId = ""
        get() = field
        set(value) {
            field = value
        }

    fun clear() {
        searchId = ""
    }
}
