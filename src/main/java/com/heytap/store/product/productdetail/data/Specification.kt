/*
 * A spec attribute whose values are shown one per line.
 */
package com.heytap.store.product.productdetail.data

data class Specification(
    val name: String? = null,
    val value: MutableList<String>? = null,
    var realPosition: Int = 0
) {
    /**
     * Computed once at construction, so later edits to value are not reflected.
     */
    val valueText: String =
        if (value.isNullOrEmpty()) "" else value?.joinToString("\n") ?: ""
}
