/*
 * Keeps a subscription to the ban-list cloud config for one app id and test flag, typed as
 * EventBlackEntity. subscribe stores the returned Disposable, and release disposes it after the
 * base release has run. Each subscribe call replaces the stored handle.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.internal.remoteconfig.CloudProductInfoHelper
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.utils.logger

internal class BlackListControl(appId: Long, isTest: Boolean) : BaseControl(
    CloudProductInfoHelper.buildBanListInfo(appId, isTest)) {
    companion object {
        private const val TAG = "BlackListControl"
    }

    private var subscription: Disposable? = null

    /**
     * Errors from the chain are only logged at info level with their message, and the subscriber
     * receives nothing for them.
     */
    override fun subscribe(subscriber: Function1<Any?, Unit>) {
        subscription = cloudConfigCtrl
            .C(productInfo.configId)
            .b(emptyList())
            .d(entityClass)
            .o(Scheduler.f.b())
            .l(subscriber) {
                logger.info(TAG, "subscribe error: ${it.message}")
            }
    }

    override val entityClass: Class<*>
        get() = EventBlackEntity::class.java

    override fun release() {
        super.release()
        runCatching {
            subscription?.dispose()
            subscription = null
        }
    }
}
