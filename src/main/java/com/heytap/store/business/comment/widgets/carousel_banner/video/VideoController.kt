/*
 * Drives one muted player for a single banner item. play binds the player to a MediaCardView's
 * video wrapper, then loads the URL if the state is STOP or resumes it if the state is PAUSE.
 * pause2 and stop move the player back to those states. State lives in the VideoState, whose
 * progress is sent as the first argument of each playCallback call. play, pause2 and stop report
 * their target state through playCallback before touching the player, and player events are
 * forwarded through the same callback.
 */
package com.heytap.store.business.comment.widgets.carousel_banner.video

import android.content.Context
import android.os.Bundle
import android.os.Environment

import com.heytap.store.business.comment.widgets.carousel_banner.MediaCardView
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerConstants
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerView
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerWrapper

class VideoController(
    var context: Context,
    var videoState: VideoState,
) {
    /**
     * Stored as null if the URL is empty at the time of setting, so a URL-less controller reports
     * no events.
     */
    var playCallback: ((progress: Int, eventCode: Int, bundle: Bundle?) -> Unit)? = null
        set(value) {
            field = if (videoState.videoUrl.isNullOrEmpty()) {
                null
            } else {
                value
            }
        }

    /**
     * Created on first use. init touches it only when a URL exists.
     */
    private val vodPlayer by lazy { VideoPlayerWrapper(context) }

    private val cachePath by lazy {
        "${context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/.TEMP/cache/video/"
    }

    private val playListener: VideoPlayerView.ITXVodPlayListener = object : VideoPlayerView.ITXVodPlayListener {
        override fun onPlayEvent(player: VideoPlayerView?, event: Int, param: Bundle?) {
            // On the end event the state becomes PAUSE, so the next play calls resume instead of
            // reloading the URL.
            if (event == VideoPlayerConstants.getPlayEnd()) {
                videoState.playState = VideoState.PlayState.PAUSE
            }
            playCallback?.invoke(videoState.progress, event, param)
        }

        override fun onNetStatus(player: VideoPlayerView?, status: Bundle?) {}
    }

    init {
        if (!videoState.videoUrl.isNullOrEmpty()) {
            vodPlayer.setMute(true)
            vodPlayer.setVodListener2(playListener)
        }
    }

    fun destroy() {
        vodPlayer.onDestroy()
        playCallback = null
    }

    fun pause2() {
        playCallback?.invoke(
            videoState.progress,
            VideoState.PlayState.PAUSE.status,
            null
        )

        if (videoState.videoUrl.isNullOrEmpty()) {
            return
        }

        // The player is paused only if it was playing; the state becomes PAUSE either way.
        if (videoState.playState == VideoState.PlayState.PLAYING) {
            vodPlayer.pause()
        }
        videoState.playState = VideoState.PlayState.PAUSE
    }

    fun play(playView: MediaCardView) {
        if (videoState.videoUrl.isNullOrEmpty()) {
            return
        }
        playCallback?.invoke(
            videoState.progress,
            VideoState.PlayState.PLAYING.status,
            null
        )
        // Rebinds only when a different card view is passed (reference comparison).
        if (videoState.cardView !== playView) {
            vodPlayer.setPlayerViewWrapper(playView.videoViewWrapper)
        }
        videoState.cardView = playView
        if (videoState.playState === VideoState.PlayState.STOP) {
            videoState.videoUrl?.let {
                vodPlayer.setVideoUrl(it)
            }
        } else if (videoState.playState === VideoState.PlayState.PAUSE) {
            vodPlayer.resume()
        }
        videoState.playState = VideoState.PlayState.PLAYING
    }


    /**
     * Returns early for the same view. With an empty URL it destroys the player instead of binding
     * it.
     */
    fun attachView(playView: MediaCardView) {
        if (videoState.cardView === playView) {
            return
        }
        videoState.cardView = playView
        if (videoState.videoUrl.isNullOrEmpty()) {
            vodPlayer.onDestroy()
            return
        }
        vodPlayer.setPlayerViewWrapper(playView.videoViewWrapper)
    }


    fun stop() {
        playCallback?.invoke(
            videoState.progress,
            VideoState.PlayState.STOP.status,
            null
        )

        if (videoState.videoUrl.isNullOrEmpty()) {
            return
        }

        vodPlayer.stopPlay(false)
        // STOP makes the next play reload the URL through setVideoUrl.
        videoState.playState = VideoState.PlayState.STOP
    }


}
