/*
 * Declares the callbacks a player controller is given at construction to report playback progress,
 * seek progress, play-state changes, duration and received intents. Progress callbacks carry Int
 * values here, while IVideoPlayerProgressListener uses Float.
 */
package com.heytap.store.platform.videoplayer.base

import android.content.Context
import android.content.Intent

interface IVideoPlayerListener {
    /**
     * 播放进度回调
     */
    fun onProgress(process: Int, totalTime: Int)

    /**
     * seek 进度回调
     */
    fun onSeekProgress(process: Int, totalTime: Int)

    /**
     * 播放器播放状态改变回调
     */
    fun onPlayingChanged(isPlay: Boolean)

    /**
     * 视频时长回调
     */
    fun onDurationChanged(durationMs: Int)

    fun onPlayStateChanged(isPlay: Boolean)

    fun onIntentReceived(context: Context, intent: Intent)
}
