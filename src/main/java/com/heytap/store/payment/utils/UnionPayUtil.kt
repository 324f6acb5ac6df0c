/*
 * Wraps the UnionPay assist SDK so callers can check for the wallet, query secure-element pay info
 * and start a payment from a transaction number. Both payment starts pass the fixed mode string
 * and null for the two arguments after the context.
 */
package com.heytap.store.payment.utils

import android.app.Activity
import android.content.Context
import com.heytap.store.platform.tools.ContextGetterUtils
import com.unionpay.UPPayAssistEx
import com.unionpay.UPQuerySEPayInfoCallback

object UnionPayUtil {

    private val payMode: String = "00"

    var payChannel: String = "29"

    fun isWalletInstalled(context: Context?): Boolean {
        return UPPayAssistEx.checkWalletInstalled(context)
    }

    fun querySEPayInfo(callback: UPQuerySEPayInfoCallback?) {
        // Uses the application context from ContextGetterUtils, so callers need no Activity or
        // Context of their own.
        UPPayAssistEx.getSEPayInfo(ContextGetterUtils.getContext(), callback)
    }

    fun startPay(
        activity: Activity?,
        tn: String?
    ): Int {
        return UPPayAssistEx.startPay(
            activity, null, null,
            tn, payMode
        )
    }

    fun startSEPay(
        context: Context?,
        tn: String?,
        extInfo: String?
    ): Int {
        return UPPayAssistEx.startSEPay(
            context,
            null,
            null,
            tn,
            payMode,
            extInfo
        )
    }

}
