/*
 * Handles the pay JS call openZoomWindow by opening the app named in packageName in a zoom window.
 * It checks for an application context, then a package name, then zoom-window support, and each
 * failed check ends the call through the callback. Once all three checks pass, it opens the
 * window, runs the post-open step on the same fragment and reports success.
 */
package com.oplus.pay.opensdk.taskwall.jsapi

import android.os.Build
import com.oplus.pay.opensdk.statistic.helper.PayLogUtil
import com.oplus.pay.opensdk.taskwall.manager.PayZoomWindowManager
import com.oplus.web.container.annotation.JsApi
import com.oplus.web.container.comunication.jsapi.BaseJsApiExecutor
import com.oplus.web.container.engine.jsapi.IJsApiCallback
import com.oplus.web.container.engine.jsapi.IJsApiFragment
import com.oplus.web.container.engine.jsapi.JsApiObject

/**
 * desc: 只有OS11用的上这个方法
 */
@JsApi(method = "openZoomWindow", product = "pay")
class PayOpenZoomWindowExecute : BaseJsApiExecutor() {

    private val logTag = "PayOpenZoomWindowExecute"

    override fun handleJsApi(fragment: IJsApiFragment?, apiArguments: JsApiObject?, callback: IJsApiCallback?) {

        PayLogUtil.log("$logTag handleJsApi called")

        // A null fragment or activity leaves this null, which fails the call with -1 even if
        // packageName is present.
        val context = fragment?.activity?.applicationContext

        val packageName = apiArguments?.getString("packageName")
        if (context == null) {
            callback?.fail(-1, "context is null")
            return
        }
        if (packageName == null) {
            callback?.fail(-2, "packageName is null")
            return
        }
        if (!PayZoomWindowManager.isZoomWindowSupported()) {
            callback?.fail(
                -3, "must higher than OS11, current is "
                    + Build.VERSION.SDK_INT
            )
            return
        }
        try {

            PayZoomWindowManager.openZoomWindow(fragment?.activity, packageName)

            // Runs only if openZoomWindow did not throw, so success is reported only after both
            // steps finish.
            PayZoomWindowManager.afterZoomWindowOpened(fragment)

            callback?.success()
        } catch (e: java.lang.Exception) {
            // Code -3 is shared with the unsupported-version check, and only the message text
            // tells them apart.
            callback?.fail(-3, "Failed to open zoom window: " + e.message)
        }
    }

}
