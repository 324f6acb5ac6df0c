package com.heytap.store.payment.strategy

import android.app.Activity
import com.heytap.store.payment.api.PayParams

/**
 * @des 支付策略
 */
interface PayStrategy {

    /**
     * 支付
     * @param payParams [PayParams] 支付数据对象
     */
    fun pay(activity: Activity, payParams: PayParams): Boolean

    /**
     * onResume
     */
    fun onResume()

    /**
     * onDestroy
     */
    fun onDestroy()
}
