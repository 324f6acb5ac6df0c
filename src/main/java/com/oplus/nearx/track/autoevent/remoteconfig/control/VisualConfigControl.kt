/*
 * Handles the visual config the same way the auto-track control does, but with VisualConfigEntity
 * as the entity. The constructor gets its product info from
 * AutoEventCloudProductInfoHelper.getVisualConfig for the app id and test flag. subscribeControl
 * keeps the Disposable returned by the control chain that carries the caller's callback. release
 * calls the base release and then disposes of the subscription.
 */
package com.oplus.nearx.track.autoevent.remoteconfig.control

import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.autoevent.AutoTrackLog
import com.oplus.nearx.track.autoevent.remoteconfig.AutoEventCloudProductInfoHelper
import com.oplus.nearx.track.autoevent.remoteconfig.cloudconfig.entity.VisualConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.control.BaseControl

class VisualConfigControl(appId: Long, isTest: Boolean) : BaseControl<VisualConfigEntity>(AutoEventCloudProductInfoHelper.getVisualConfig(appId, isTest)) {

    companion object {
        private const val TAG = "VisualConfigControl"
    }

    private var disposable: Disposable? = null

    override fun subscribeControl(function: (VisualConfigEntity) -> Unit) {
        disposable = control.O(productInfo.b())
            .b(VisualConfigEntity())
            .c(VisualConfigEntity::class.java)
            .o(Scheduler.f.b())
            .l(function, {
                AutoTrackLog.d(TAG, "subscribe error: ${it.message}")
            })
    }

    override fun getConfigParserClazz(): Class<*> {
        return VisualConfigEntity::class.java
    }

    override fun release() {
        super.release()
        // Any exception from dispose is swallowed here, and nulling the field makes repeated
        // release calls harmless.
        kotlin.runCatching {
            disposable?.let {
                it.dispose()
                disposable = null
            }
        }
    }
}
