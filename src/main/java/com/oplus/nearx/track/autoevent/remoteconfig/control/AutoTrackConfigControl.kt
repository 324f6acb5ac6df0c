/*
 * Subscribes to the auto-track remote config on behalf of BaseControl. The constructor passes
 * BaseControl the product info that AutoEventCloudProductInfoHelper returns for the app id and
 * test flag. subscribeControl builds a call chain on the inherited control with an AutoTrackEntity
 * instance, the AutoTrackEntity class and the caller's callback, and keeps the Disposable it
 * returns. release runs the base release first and then disposes of that subscription.
 */
package com.oplus.nearx.track.autoevent.remoteconfig.control

import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.autoevent.AutoTrackLog
import com.oplus.nearx.track.autoevent.remoteconfig.AutoEventCloudProductInfoHelper
import com.oplus.nearx.track.autoevent.remoteconfig.cloudconfig.entity.AutoTrackEntity
import com.oplus.nearx.track.internal.remoteconfig.control.BaseControl

class AutoTrackConfigControl(appId: Long, isTest: Boolean) : BaseControl<AutoTrackEntity>(
    AutoEventCloudProductInfoHelper.getAutoTrackConfig(appId, isTest)) {


    companion object {
        private const val TAG = "AutoTrackConfigControl"
    }

    private var disposable: Disposable? = null


    override fun subscribeControl(function: (AutoTrackEntity) -> Unit) {
        disposable = control.O(productInfo.b())
            .b(AutoTrackEntity())
            .c(AutoTrackEntity::class.java)
            .o(Scheduler.f.b())
            .l(function, {
                AutoTrackLog.d(TAG, "subscribe error: ${it.message}")
            })
    }

    override fun getConfigParserClazz(): Class<*> {
        return AutoTrackEntity::class.java
    }

    override fun release() {
        super.release()
        // runCatching stops an exception from dispose leaving release. Clearing the field means a
        // second release finds null and skips dispose.
        kotlin.runCatching {
            disposable?.let {
                it.dispose()
                disposable = null
            }
        }
    }

}
