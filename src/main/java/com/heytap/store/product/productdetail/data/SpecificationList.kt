/*
 * A named group of specification attributes with a mutable position.
 */
package com.heytap.store.product.productdetail.data

data class SpecificationList(
    val groupName: String? = null,
    val attributes: MutableList<Specification>? = null,
    var realPosition: Int = 0
)
