/*
 * Adds a product to the cart. prepare sets the id with quickbuy "0" and sends the map through the
 * same createOrder call that the purchase path uses with "1". The reply becomes an add-cart
 * OrderResponseData carrying cartId and cartDraftMark for resultCallback.
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.product_support.api.ProductOrderApi
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData
import com.heytap.store.product_support.data.OrderType

class ShopCartDispatcher : BaseDispatcher() {
    private fun addToShopCart(orderList: MutableMap<String, String>) {
        val data = OrderResponseData()
        data.orderType = OrderType.ORDER_TYPE_ADD_CART
        // Runs after prepare has written id and quickbuy, so the callback sees them and may alter
        // them before sending.
        preCallback?.invoke(orderList)
        RetrofitManager.createService(ProductOrderApi::class.java)
            .createOrder(orderList).request(
            error = {
                resultCallback?.apply {
                    data.isSuccess = false
                    data.exception = it
                    invoke(data)
                }
            },
            success = {
                resultCallback?.apply {
                    data.isSuccess = true
                    data.errorMessage = it.meta?.errorMessage ?: ""
                    data.code = it.meta?.code ?: -1
                    // A null cartId or cartDraftMark becomes an empty string rather than null.
                    data.cartId = it.cartId ?: ""
                    data.cartDraftMark = it.cartDraftMark ?: ""
                    invoke(data)
                }
            }
        )
    }

    override fun prepare(
        orderList: MutableMap<String, String>,
        orderParams: OrderParamsData
    ) {
        orderList["id"] = orderParams.id ?: ""
        orderList["quickbuy"] = "0"
        addToShopCart(orderList)
    }
}
