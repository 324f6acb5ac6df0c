/*
 * A data class pairing a title with text, both defaulting to empty strings.
 */
package com.heytap.store.product.productdetail.data

data class ServiceDescriptionEntity(
    var title: String = "",
    var text: String = ""
)
