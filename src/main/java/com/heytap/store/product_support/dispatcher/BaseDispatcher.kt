/*
 * Runs one button action in a fixed order: remember the context, build the shared parameter map,
 * give a copy to parameterCallback, then let the subclass's prepare() add its own keys and send.
 * The callbacks are plain fields, set before dispatch(). Any of them may be null, and then that
 * step is skipped.
 */
package com.heytap.store.product_support.dispatcher

import android.content.Context
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderResponseData

/**
 * 商详按钮动作的基类：dispatch 用下单参数拼出公共请求参数（数量、赠品外的服务参数等），
 * 交给 parameterCallback 上报，再由子类的 prepare 补上各自的参数并发起请求，结果经 resultCallback 返回。
 */
abstract class BaseDispatcher {

    /**
     * Kept from the latest dispatch() call for subclasses to use; it may be null.
     */
    protected var context: Context? = null

    /** 发送前拿到将要发送的参数表，可以改动它。 */
    @JvmField
    protected var preCallback: ((MutableMap<String, String>) -> Unit)? = null

    @JvmField
    protected var resultCallback: ((OrderResponseData) -> Unit)? = null

    @JvmField
    protected var parameterCallback: ((Map<String, String>) -> Unit)? = null

    fun setPreCallback(callback: ((MutableMap<String, String>) -> Unit)?) {
        preCallback = callback
    }

    fun setResultCallback(callback: ((OrderResponseData) -> Unit)?) {
        resultCallback = callback
    }

    fun setParameterCallback(callback: ((Map<String, String>) -> Unit)?) {
        parameterCallback = callback
    }

    fun dispatch(orderParams: OrderParamsData, context: Context?) {
        this.context = context
        val orderList = buildOrderList(orderParams)
        // Passes a HashMap copy, so the listener cannot change the map that prepare() receives,
        // and keys that prepare() adds later are not seen by it.
        parameterCallback?.invoke(HashMap(orderList))
        prepare(orderList, orderParams)
    }

    /** 子类补上自己的参数并发起请求（或直接给出结果）。 */
    abstract fun prepare(orderList: MutableMap<String, String>, orderParams: OrderParamsData)

    private fun buildOrderList(orderParams: OrderParamsData): MutableMap<String, String> {
        // LinkedHashMap keeps the keys in the order they are added. Quantity is always present and
        // falls back to "1" when null or empty. Every other key is added only for a non-empty
        // value, so an empty channel leaves no channel key. suitsParams goes out under the key
        // "suits".
        val orderList = LinkedHashMap<String, String>()
        orderList["quantity"] = orderParams.quantity?.takeIf { it.isNotEmpty() } ?: "1"
        orderParams.sourceSort?.takeIf { it.isNotEmpty() }?.let { orderList["sourceSort"] = it }
        orderParams.channel?.takeIf { it.isNotEmpty() }?.let { orderList["channel"] = it }
        orderParams.laserActivityId?.takeIf { it.isNotEmpty() }?.let { orderList["laserActivityId"] = it }
        orderParams.laserText?.takeIf { it.isNotEmpty() }?.let { orderList["laserText"] = it }
        orderParams.additionGoods?.takeIf { it.isNotEmpty() }?.let { orderList["additionGoods"] = it }
        orderParams.suitsParams?.takeIf { it.isNotEmpty() }?.let { orderList["suits"] = it }
        orderParams.bizType?.takeIf { it.isNotEmpty() }?.let { orderList["bizType"] = it }
        orderParams.promotionId?.takeIf { it.isNotEmpty() }?.let { orderList["promotionId"] = it }
        return orderList
    }
}
