/*
 * Holds one SKU's attribute combination, with up to five keys, its skuId, image and stock flag.
 * Stock defaults to true when not given.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class AttributesItems(
        var key1: String? = null,
        var key2: String? = null,
        var key3: String? = null,
        var key4: String? = null,
        var key5: String? = null,
        var skuId: String? = null,
        var image: String? = null,
        var stock: Boolean? = true) {
    /**
     * Declared in the class body, so data-class equals, hashCode, copy and toString ignore it.
     */
    private val keysList: MutableList<String?> = ArrayList()

    /**
     * Refills and returns the same reused list with key1..key5, nulls included.
     */
    val keys: List<String?>
        get() {
            // Clearing first keeps the list at exactly five entries on every read, but it also
            // overwrites any list a caller kept from an earlier read.
            keysList.clear()
            keysList.add(key1)
            keysList.add(key2)
            keysList.add(key3)
            keysList.add(key4)
            keysList.add(key5)
            return keysList
        }
}
