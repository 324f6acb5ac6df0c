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
    // Read-only aliases under the names the insurance views, the select dialog and its view model
    // read; they have no backing field, so Gson neither writes nor reads them.
    val nameAlt: String get() = name
    val descriptionAlt: String get() = description
    val feeAlt: Double get() = fee
    val promotedFeeAlt: Double get() = promotedFee
    val erpCodeAlt: String get() = erpCode
    val shortDescAlt: String get() = shortDesc
    val tagDescAlt: String get() = tagDesc
    val detailUrlAlt: String get() = detailUrl
    val promoteTagAlt: String get() = promoteTag
    val skuIdAlt: Long? get() = skuId
    val repelTypeAlt: String get() = repelType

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
