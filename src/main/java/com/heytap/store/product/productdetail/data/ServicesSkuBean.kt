package com.heytap.store.product.productdetail.data

data class ServicesSkuBean(
    var name: String,
    var description: String,
    var fee: Double,
    var promotedFee: Double,
    var erpCode: String,
    var shortDesc: String,
    var tagDesc: String,
    var detailUrl: String,
    var promoteTag: String,
    var skuId: Long?,
    var type: String,
    var repelType: String,
) {
    // Comma-separated repel types without this service's own type
    fun getOtherRepelTypes(): List<String> =
        repelType.split(",").toMutableList().apply {
            // An empty repelType still yields one empty string, not an empty list.
            val iterator = iterator()
            while (iterator.hasNext()) {
                // Drops every match, untrimmed: repelType "a, b" with type "a" gives [" b"].
                if (iterator.next() == type) {
                    iterator.remove()
                }
            }
        }
}
