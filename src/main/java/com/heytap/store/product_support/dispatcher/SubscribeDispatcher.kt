/*
 * Handles subscription-style actions on a SKU. prepare ignores the order map and routes by
 * actionFlag: "1" goes through OStoreReserveManager with the caller's activity, and any other flag
 * calls the preOrdain API with the SKU and the flag. Both branches fill one OrderResponseData
 * tagged with orderType and pass it to resultCallback. Subclasses override orderType and
 * actionFlag to reuse this flow.
 */
package com.heytap.store.product_support.dispatcher

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.business.reserve.OStoreReserveManager
import com.heytap.store.business.reserve.callback.IReserveActionResultCallBack
import com.heytap.store.business.reserve.entity.ReserveReportData
import com.heytap.store.business.reserve.entity.ReserveRequestData
import com.heytap.store.product_support.api.ProductOrderApi
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData
import com.heytap.store.product_support.data.OrderType

open class SubscribeDispatcher : BaseDispatcher() {
    /**
     * Open so subclasses can pick the order type and flag; these defaults also serve the factory's
     * fallback instance.
     */
    open var orderType: OrderType = OrderType.ORDER_TYPE_PRE_ORDAIN
    open var actionFlag: String = "1"

    private fun startPreOrdain(orderParams: OrderParamsData) {
        val data = OrderResponseData()
        data.orderType = orderType
        if (actionFlag == "1") {
            val activity = orderParams.activity
            // A null activity skips the reservation entirely, and resultCallback is not called.
            activity?.let {
                // The request lists only this SKU and carries the reserve source, channel and
                // report parameters taken from orderParams.
                OStoreReserveManager.reserve(activity, ReserveRequestData(
                    2,
                    "",
                    "",
                    mutableListOf(orderParams.skuId),
                    orderParams.reserveSource,
                    orderParams.reserveChannel,
                    ReserveReportData(orderParams.reportParam)
                ), object : IReserveActionResultCallBack {
                    override fun onActionResult(code: Int, retData: Any?) {
                        // Codes 0, 1 and 2 all count as success with an empty message; 0 and 2
                        // pass their code through unchanged.
                        when (code) {
                            0 -> {
                                resultCallback?.apply {
                                    data.isSuccess = true
                                    data.errorMessage = ""
                                    data.code = code
                                    invoke(data)
                                }
                                return
                            }
                            1 -> {
                                // reported to the caller as code 200
                                resultCallback?.apply {
                                    data.isSuccess = true
                                    data.errorMessage = ""
                                    data.code = 200
                                    invoke(data)
                                }
                                return
                            }
                            2 -> {
                                resultCallback?.apply {
                                    data.isSuccess = true
                                    data.errorMessage = ""
                                    data.code = code
                                    invoke(data)
                                }
                                return
                            }
                            else -> {
                                // Any other code reports failure without setting code, message or
                                // exception, so those keep OrderResponseData's initial values.
                                resultCallback?.apply {
                                    data.isSuccess = false
                                    invoke(data)
                                }
                                return
                            }
                        }
                    }
                })
            }
        } else {
            // Any flag other than "1" uses the network API and passes the flag through as a
            // request parameter.
            RetrofitManager.createService(ProductOrderApi::class.java)
                .preOrdain(orderParams.skuId, actionFlag).request(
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
                        // A reply without meta still reports isSuccess true, with code -1 and an
                        // empty message.
                        data.code = it.meta?.code ?: -1
                        invoke(data)
                    }
                }
            )
        }
    }

    override fun prepare(
        orderList: MutableMap<String, String>,
        orderParams: OrderParamsData
    ) {
        // orderList is unused here; only orderParams feeds either branch.
        startPreOrdain(orderParams)
    }
}
