/*
 * Holds a JSON credit-list response: status code, products and error details, all nullable.
 */
package com.heytap.store.business.marketing.bean

data class CreditContentBean(

        var code: Int? = null,
        var data: List<ProductContentBean>? = null,
        var errorMessage: String?= null,
        var errorType: String?= null

)
