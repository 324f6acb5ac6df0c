/*
 * Defines the contract for payment providers: isSupport answers for a channel, optionally with a
 * context, and pay starts a request, reporting through the callback with the given Activity.
 */
package com.heytap.store.paysdk.payment

import android.app.Activity
import android.content.Context
import com.heytap.store.paysdk.callback.PayResultCallback
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayRequest

interface IPayment {
    fun isSupport(payChannel: PayChannel, context: Context? = null): Boolean

    val supportedChannels: List<PayChannel>

    fun pay(payRequest: PayRequest, callback: PayResultCallback, activity: Activity)
}
