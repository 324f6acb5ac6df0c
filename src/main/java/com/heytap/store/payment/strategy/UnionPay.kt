/*
 * Pay strategy that opens payParams.payMsg as a deeplink with view_page set to union_pay, then
 * finishes the calling activity. onActivityResult does nothing, so the payment is closed only by
 * finishPay on a resume while paying.
 */
package com.heytap.store.payment.strategy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.payment.api.PayParams

class UnionPay : AbstractPayService() {
    override fun onResume() {
        if (isPaying()) {
            finishPay(payParams.serial)
        }
    }

    override fun onDestroy() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    data class UnionPayParams(
        var url: String
    )

    override fun pay(activity: Activity, payParams: PayParams): Boolean {
        super.pay(activity, payParams)
        val viewBundle = Bundle()
        viewBundle.putString("view_page", "union_pay")
        if(UrlConfig.DEBUG){
            Log.d("paytest","UnionPay payMsg "+payParams.payMsg)
        }
        /**
         * The caller is finished right after navigating, and pay returns true whatever the
         * navigation does.
         */
        DeeplinkHelper.navigation(activity,payParams.payMsg,null,false,3,viewBundle)
        activity.finish()
        return true
    }
}
