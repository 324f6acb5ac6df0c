/*
 * Holds the mutable state of one gallery video: its address, first-frame image, play status,
 * position, total time and the player view bound to it. PLAY_STATUS_END gives the player's
 * playback-complete state.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerConstants
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerView

class GalleryVideoState {
    /**
     * 播放的umg地址
     */
    var url: String? = ""

    /**
     * umg首帧
     */
    var firstVideoPic: String? = ""

    /**
     * 播放状态
     */
    var playState: PlayState = PlayState.STOP

    /**
     * 播放位置
     */
    var position = 0

    /**
     * 总时长
     */
    var totalTime = 0L

    var playView: VideoPlayerView? = null

    /**
     * Each state carries an integer code in status: PLAYING is 257, PAUSE 258 and STOP 259.
     */
    enum class PlayState(var status: Int) {
        PLAYING(257), PAUSE(258), STOP(259)
    }


    companion object {
        /**
         * 播放结束的回调状态
         */
        val PLAY_STATUS_END = VideoPlayerConstants.playbackCompleteState()

    }
}
