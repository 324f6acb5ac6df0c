/*
 * Drives one video player for a brand video on the search page, bound to a SearchBrandVideoLayout
 * through setVideoLayout. playVideo starts a URL only when the host is resumed and not hidden, and
 * remembers the URL. onResume, onHiddenChanged(false) and playIfNeeded restart that URL only if
 * the layout is visible and the video view is fully on screen. Pausing, hiding, negative player
 * codes and the player's stop status all go through stopVideo, which also resets the layout. The
 * layout only switches to showing the video once the player reports it has rendered.
 */
package com.heytap.store.product.search.utils

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerConstants
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerStatusListener
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerWrapper
import com.heytap.store.product.search.data.BrandData
import com.heytap.store.product.search.view.SearchBrandVideoLayout

private const val TAG = "BrandVideoManager"

class BrandVideoManager(context: Context) : LifecycleObserver {

    private val player = VideoPlayerWrapper(context)
    private var videoLayout: SearchBrandVideoLayout? = null
    /**
     * Stays false until the observed lifecycle sends ON_RESUME, so playVideo before that only
     * stops.
     */
    private var resumed = false
    private var hidden = false
    /**
     * An empty or blank value means there is nothing for playIfNeeded to restart.
     */
    private var lastPlayedUrl: String = ""

    init {
        player.setRenderMode(1)
        // playUrl only sets the URL and relies on this flag to start playback.
        player.setPlayWhenReady(true)
        addStatusListener()
    }

    private fun playUrl(url: String) {
        LogUtils.log(TAG, "playImpl url = $url")
        player.setVideoUrl(url)
        // Kept so playIfNeeded can restart the same video after a pause, a hide or a scroll back
        // into view.
        lastPlayedUrl = url
    }

    private fun clearLastPlayedUrl() {

        lastPlayedUrl = ""
    }

    private fun addStatusListener() {
        player.setStatusListener(object : VideoPlayerStatusListener() {
            override fun onPlayerStatus(code: Int, bundle: Bundle?) {
                when {
                    // Any negative status code stops playback the same way as the player's stop
                    // status.
                    code < 0 -> {
                        stopVideo()
                    }
                    code == VideoPlayerConstants.VIDEO_PLAYER_PLAYING_STOP -> {
                        stopVideo()
                    }
                    code == VideoPlayerConstants.VIDEO_PLAYER_PLAYING_RENDERED -> {
                        videoLayout?.showVideo()
                    }
                }
            }
        })
    }

    fun setMute(isMute: Boolean) {
        player.setMute(isMute)
    }

    fun onHiddenChanged(hidden: Boolean) {
        this.hidden = hidden
        LogUtils.log(TAG, "onHiddenChanged hidden = $hidden")
        if (hidden) {
            stopVideo()
        } else {
            playIfNeeded()
        }
    }

    fun playVideo(data: BrandData.BrandVideoData?) {
        LogUtils.log(TAG, "playImpl data = $data")
        // Cleared on every call. When the call returns without reaching playUrl, playIfNeeded will
        // not restart anything until a later playVideo succeeds.
        clearLastPlayedUrl()
        if (data == null || data.videoUrl.isBlank()) {
            stopVideo()
            return
        }
        if (hidden || !resumed) {
            stopVideo()
            return
        }
        playUrl(data.videoUrl)
    }

    fun playIfNeeded() {
        LogUtils.log(TAG, "playIfNeeded isPlaying = ${player.isPlaying()}")
        // isPlaying() is compared with true, so a null result counts as not playing.
        if (player.isPlaying() == true) {
            return
        }
        LogUtils.log(TAG, "playIfNeeded lastPlayedUrl = $lastPlayedUrl")
        videoLayout?.let {
            if (it.visibility == View.VISIBLE && lastPlayedUrl.isNotBlank()) {
                val videoView = it.videoViewWrapper.getView()
                LogUtils.log(TAG, "playIfNeeded videoView.height = ${videoView?.height}")
                // A view with zero height is stopped here, which avoids a division by zero in the
                // ratio below.
                if (videoView != null
                    && videoView.height == 0
                ) {
                    stopVideo()
                    return
                }
                // The ratio is visible height over full height. 300 of 300 gives 1 and plays,
                // while 150 of 300 gives 0.5 and stops. A null view leaves the rect empty, giving
                // 0/0 = NaN, which fails the test and stops.
                val rmParent = Rect()
                videoView?.getLocalVisibleRect(rmParent)
                val rHi = rmParent.height()
                val ratio = rHi * 1f / (videoView?.height ?: 0)
                LogUtils.log(TAG, "playIfNeeded ratio = $ratio")
                if (ratio >= 1f) {
                    playUrl(lastPlayedUrl)
                } else {
                    stopVideo()
                }
            } else {
                stopVideo()
            }
        } ?: stopVideo()
    }

    /**
     * Passing null clears the layout reference but does not rebind the player's view wrapper.
     */
    fun setVideoLayout(view: SearchBrandVideoLayout?) {
        videoLayout = view
        view?.let {
            it.videoViewWrapper.let { vm ->
                player.setPlayerViewWrapper(vm)
            }
        }
    }

    fun stopVideo() {
        LogUtils.log(TAG, "stop isPlaying = ${player.isPlaying()}")
        player.stopPlay(true)
        // Resets the layout after the player stops, so the layout leaves its video display until
        // the next RENDERED status.
        videoLayout?.reset()
    }

    /**
     * Runs only if this object is registered as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        LogUtils.log(TAG, "ON_PAUSE")
        resumed = false
        stopVideo()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogUtils.log(TAG, "ON_RESUME")
        resumed = true
        playIfNeeded()
    }
}
