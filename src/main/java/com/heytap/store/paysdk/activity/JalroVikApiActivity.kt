/*
 * Receives the OrderResponse through JalroVikApiActivityBase.onResult, hands it to
 * OStorePaySdk.dispatchHeytapOrder, and then closes. It does not extend BasePaymentActivity, so it
 * has none of that class's resume or destroy reporting.
 */
package com.heytap.store.paysdk.activity

import com.jalrovik.sdk.android.JalroVikApiActivityBase
import com.jalrovik.sdk.android.model.OrderResponse
import com.heytap.store.paysdk.sdk.OStorePaySdk

/**
 * JalroVik API 支付回调 Activity
 */
class JalroVikApiActivity : JalroVikApiActivityBase() {

    companion object {
        private const val TAG = "JalroVikApiActivity"
    }

    /**
     * 处理支付返回结果，转交给 [OStorePaySdk] 后关闭页面
     */
    override fun onResult(orderResponse: OrderResponse) {
        OStorePaySdk.dispatchHeytapOrder(orderResponse)
        finish()
    }
}
