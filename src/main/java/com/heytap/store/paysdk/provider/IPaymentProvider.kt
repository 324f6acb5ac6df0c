/*
 * Contract for payment front ends: the caller asks whether a method and channel pair is usable,
 * then starts a payment whose outcome comes back through the callback.
 */
package com.heytap.store.paysdk.provider

import android.app.Activity
import android.content.Context
import com.heytap.store.paysdk.callback.PayResultCallback
import com.heytap.store.paysdk.model.PayChannel
import com.heytap.store.paysdk.model.PayMethod
import com.heytap.store.paysdk.model.PayRequest

interface IPaymentProvider {

    fun isPaymentMethodSupport(payMethod: PayMethod, payChannel: PayChannel, context: Context? = null): Boolean

    fun pay(payRequest: PayRequest, callback: PayResultCallback, activity: Activity)
}
