/*
 * Declares one callback through which an implementer receives order parameter data.
 */
package com.heytap.store.product.productdetail.delegate

import com.heytap.store.product_support.data.OrderParamsData

interface IOrderParamsGetter {
    fun setOrderParams(paramsData: OrderParamsData)
}
