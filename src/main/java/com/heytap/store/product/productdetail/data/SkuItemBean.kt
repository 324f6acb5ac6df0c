/*
 * Holds one SKU's five spec keys, its id and its stock, and exposes the keys in order.
 */
package com.heytap.store.product.productdetail.data

class SkuItemBean(
    var key1: String = "",
    var key2: String = "",
    var key3: String = "",
    var key4: String = "",
    var key5: String = "",
    var skuId: String = "",
    var stockQuantity: Int = 0
) {
    /**
     * This list is reused, so a list returned earlier changes on the next getKeys call.
     */
    private val keys = mutableListOf<String>()
    fun getKeys(): List<String> {
        keys.clear()
        keys.add(key1)
        keys.add(key2)
        keys.add(key3)
        keys.add(key4)
        keys.add(key5)
        return keys
    }
}
