package com.heytap.store.paysdk.utils

import com.heytap.store.paysdk.callback.PayResultCallback
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.model.PayMethod
import java.util.concurrent.ConcurrentHashMap

object PaymentCallbackManager {
    /**
     * Holds one callback per method. register overwrites, so only the latest request per method is
     * notified.
     */
    private val callbacks = ConcurrentHashMap<PayMethod, PayResultCallback>()

    fun register(payMethod: PayMethod, callback: PayResultCallback) {
        callbacks[payMethod] = callback
    }

    fun unregister(payMethod: PayMethod) {
        callbacks.remove(payMethod)
    }

    /**
     * 分发支付结果
     */
    fun dispatchResult(
        payMethod: PayMethod,
        resultCode: PayResultCode,
        debugMessage: String,
        userMessage: String? = null
    ): Boolean {
        // Fires at most once per registration. Removal comes before onPayResult, so a callback
        // registered for the same method inside onPayResult is kept. Returns false when
        // nothing is registered.
        callbacks.remove(payMethod)?.apply { // 回调前移除
            onPayResult(resultCode, debugMessage, userMessage)
            return true
        }
        return false
    }

    /**
     * 清空所有回调
     */
    fun clear() {
        callbacks.clear()
    }

    fun hasCallback(payMethod: PayMethod): Boolean {
        return callbacks.containsKey(payMethod)
    }
}
