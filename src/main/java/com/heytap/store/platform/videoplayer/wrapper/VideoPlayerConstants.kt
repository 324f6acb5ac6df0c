package com.heytap.store.platform.videoplayer.wrapper

import com.tencent.rtmp.TXLiveConstants

/**
 * Player event codes, as the Tx (LiteAV) player reports them through the wrappers of this package.
 * Callers compare the event codes they receive against these instead of naming the SDK constants.
 */
object VideoPlayerConstants {

    const val PLAY_EVT_PLAY_BEGIN = TXLiveConstants.PLAY_EVT_PLAY_BEGIN
    const val PLAY_EVT_PLAY_PROGRESS = TXLiveConstants.PLAY_EVT_PLAY_PROGRESS
    const val PLAY_EVT_PLAY_END = TXLiveConstants.PLAY_EVT_PLAY_END
    const val PLAY_EVT_PLAY_LOADING = TXLiveConstants.PLAY_EVT_PLAY_LOADING
    const val PLAY_EVT_RCV_FIRST_I_FRAME = TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME

    /** Playback stopped: the player reached the end of the video. */
    const val VIDEO_PLAYER_PLAYING_STOP = PLAY_EVT_PLAY_END

    /** The first video frame has been rendered. */
    const val VIDEO_PLAYER_PLAYING_RENDERED = PLAY_EVT_RCV_FIRST_I_FRAME

    /** Progress event; its bundle holds EVT_PLAY_PROGRESS_MS, EVT_PLAY_DURATION_MS, EVT_PLAYABLE_DURATION_MS. */
    val progressEvent: Int = PLAY_EVT_PLAY_PROGRESS

    val playProgressEvent: Int = PLAY_EVT_PLAY_PROGRESS

    fun playProgressEvent(): Int = PLAY_EVT_PLAY_PROGRESS

    fun playEndEvent(): Int = PLAY_EVT_PLAY_END

    fun getPlayEnd(): Int = PLAY_EVT_PLAY_END

    /** The code the player constants are keyed on: the end of playback. */
    fun getPlayerConstant(): Int = PLAY_EVT_PLAY_END

    fun playbackCompleteState(): Int = PLAY_EVT_PLAY_END

    /**
     * The Tx player reports no separate pause event; reaching the end of the video is what leaves
     * it paused.
     */
    fun playerPause(): Int = PLAY_EVT_PLAY_END

    /** Playing: the first frame is on screen. */
    fun playerPlaying(): Int = PLAY_EVT_RCV_FIRST_I_FRAME

    fun playerProgress(): Int = PLAY_EVT_PLAY_PROGRESS

    fun playerLoading(): Int = PLAY_EVT_PLAY_LOADING

    fun playerBegin(): Int = PLAY_EVT_PLAY_BEGIN
}
