/*
 * Response holder for product content, with code and error fields, all nullable.
 */
package com.oppo.store.action.model.bean

data class CreditContentBean(
    var code: Int? = null,
    var data: List<ProductContentBean>? = null,
    var errorMessage: String? = null,
    var errorType: String? = null
)
