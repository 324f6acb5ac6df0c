/*
 * Declares a single callback that receives playback progress as three Float values.
 */
package com.heytap.store.platform.videoplayer.base

interface IVideoPlayerProgressListener {
    /**
     * 播放器播放进度改变回调
     */
    fun onProgressUpdate(process: Float, durationTime: Float, totalTime: Float)
}
