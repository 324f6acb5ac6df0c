/*
 * Callbacks a video player host implements to receive play status, the progress and total time at
 * stop, play toggles and forwarded broadcasts.
 */
package com.heytap.store.platform.videoplayer

import android.content.Context
import android.content.Intent

interface IVideoPlayerListener {
    fun onPlayStatus(result: Int)

    fun onVideoStop(
        process: Int,
        totalTime: Int,
    )

    fun videoPlay(isPlay: Boolean)

    fun onReceiveBroadcast(
        context: Context,
        intent: Intent,
    )
}
