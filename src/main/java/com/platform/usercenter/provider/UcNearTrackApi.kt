/*
 * Adapts the tracking SDK to IPublicStatisticProvider.IUcNearTrackApi. The constructor configures
 * the SDK once from UcNearTrackConfig, hands over the CTA flag and installs a network adapter on
 * TrackApi_3012. commit forwards events only while the CTA state held by AbstractTrackApi is true,
 * and the user id is just kept in memory for its getter.
 */
package com.platform.usercenter.provider

import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.api.gen._user_center_statistic.TrackApi_3012
import com.heytap.nearx.track.internal.common.TrackEnv
import com.heytap.nearx.track.internal.utils.LogLevel
import com.torlevex.usercenter.api.entity.UcNearTrackConfig
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.statistic.monitor.ProcessMonitorNetworkAdapter
import com.platform.usercenter.tools.log.UCLogUtil
import java.util.LinkedHashMap

class UcNearTrackApi(config: UcNearTrackConfig) : AbstractTrackApi(config.cta), IPublicStatisticProvider.IUcNearTrackApi {

    private var userId: String? = null

    init {
        // The debug flag picks the TEST environment with debug logging, otherwise RELEASE with no
        // logging; the network IO executor and an apk-info object bound to this instance are also
        // supplied.
        NearxTrackHelper.d(config.context, NearxTrackHelper.TrackConfig
            .Builder()
            .k(if (config.debug) TrackEnv.TEST else
                TrackEnv.RELEASE)
            .o(if (config.debug) LogLevel.LEVEL_DEBUG else LogLevel.LEVEL_NONE)
            .q(AppExecutors.getInstance().networkIO())
            .a(NearTrackApkInfoImpl(this@UcNearTrackApi)))
        NearxTrackHelper.h(config.cta)
        TrackApi_3012.h(ProcessMonitorNetworkAdapter())
    }

    override fun clearUserId() {
        userId = null
    }

    override fun commit(logTag: String, eventId: String, map: Map<String, String>) {
        // 错误统计需要在集成鉴权后执行，
        if (!isCta()) {
            UCLogUtil.w("UcNearTrackApi", "current cta status is false")
            return
        }
        val track = TrackApi_3012.NearxTrack.h(logTag, eventId)
        // Entries are copied into a LinkedHashMap and handed to the track object one by one in the
        // source map's iteration order.
        val params = LinkedHashMap<String, String>()
        params.putAll(map)
        for (entry in params.entries) {
            track.a(entry.key, entry.value)
        }
        track.g()
    }

    override fun enableNetRequest(enable: Boolean) {
        NearxTrackHelper.h(enable)
    }

    override fun getUserId(): String? {
        return userId
    }

    override fun setCta(netRequestEnable: Boolean) {
        // Same call as enableNetRequest: the flag goes straight to NearxTrackHelper.h.
        NearxTrackHelper.h(netRequestEnable)
    }

    override fun setUserId(userId: String?) {
        this.userId = userId
    }
}
