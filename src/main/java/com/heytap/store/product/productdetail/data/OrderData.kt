/*
 * Holds three separate OrderButtonDataBean sets and the order parameters together as one read-only
 * value.
 */
package com.heytap.store.product.productdetail.data

import com.heytap.store.product_support.data.OrderParamsData

data class OrderData(
    val buttonData: OrderButtonDataBean,
    val dialogButtonData: OrderButtonDataBean,
    val LiteButtonData: OrderButtonDataBean,
    val orderParamsData: OrderParamsData
)
