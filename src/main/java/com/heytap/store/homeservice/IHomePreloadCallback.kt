package com.heytap.store.homeservice

/**
 * Negative means failure, zero means idle; passed to onStateChanged.
 */
const val STATE_FAILED = -1

const val STATE_IDLE = 0

interface IHomePreloadCallback {
    /**
     * 预加载状态变化回调
     * @param state 当前的加载状态，如 [STATE_IDLE] 或 [STATE_FAILED]
     */
    fun onStateChanged(state: Int)
}
