package com.heytap.store.product.productdetail.data

/**
 * Holds a first and second form, either possibly null; height defaults to 48f.
 */
data class PackListDataForms(
    var first: PackListDataForm? = null,
    var second: PackListDataForm? = null,
    var firstinit: Boolean = false,
    var secondinit: Boolean = false,
    var height: Float = 48f,
    var realPosition: Int = 0,
    var isAttachExposure: Boolean = false,
    /** True for the last row of the pack list. */
    var isBottom: Boolean = false
)
