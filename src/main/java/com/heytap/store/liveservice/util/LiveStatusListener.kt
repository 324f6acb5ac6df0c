package com.heytap.store.liveservice.util

/**
 * Passed to ILiveWidget.setStatusListener to receive frame-rate and orientation changes.
 */
interface LiveStatusListener {

    /**
     * 直播状态变化回调
     * [fps] 帧率
     * [isVertical] 是否竖屏
     */
    fun onStatusChanged(fps: Int, isVertical: Boolean)
}
