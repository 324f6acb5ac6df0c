/*
 * Declares a single callback that reports load-state changes as an integer code.
 */
package com.heytap.store.platform.videoplayer.base

interface IVideoPlayerLoadStateChangedListener {

    /**
     * 播放器状态改变回调
     */
    fun onLoadStateChanged(code: Int)
}
