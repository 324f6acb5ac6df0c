package com.oppo.store.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.heytap.store.pay.IStorePayService
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.store.pay.ui.PaymentsActivity

/**
 * The router looks this service up by this path, so callers break if it changes.
 */
@Route(path = "/platformstorepayservice/impl")
class PlatformStorePayService : IStorePayService {
    override fun init(context: Context?) {
    }

    /**
     * The "serial" and "channel" keys must match the extra names PaymentsActivity reads, or it
     * starts without these values.
     */
    override fun startPayments(activity: Activity, serial: String, channel: String) {
        val bundle = Bundle()
        bundle.putString("serial", serial)
        bundle.putString("channel", channel)
        val intent = Intent(activity, PaymentsActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    override fun openPayWebPage(activity: Activity, url: String) {
        HeytapPayProxy.getInstance().openWebPage(activity, url)
    }

    override fun updatePayToken(token: String) {
        HeytapPayProxy.getInstance().updateToken2(token)
    }

}
