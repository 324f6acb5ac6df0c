/*
 * Defines integer codes marking a stored event as invalid, on its first upload attempt, or cached.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

internal object EventCacheStatus {

    /**
     * invalid data
     */
    const val STATUS_INVALID = -1

    /**
     * 当前埋点处于正常（第一次）请求上报状态
     */
    const val STATUS_NORMAL = 0

    /**
     * 当前埋点处于被缓存
     */
    const val STATUS_CACHED = 1

}
