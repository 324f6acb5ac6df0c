/*
 * Drives one muted, auto-playing TXVodPlayer for a single VideoState and keeps that state's
 * playState and playView in step with each call. The player, callback and banner reference are
 * only set when the url is non-empty, so without a url the calls leave playback alone. Playing
 * pauses the weakly held banner. Pausing, stopping or reaching the end resumes it. Player events
 * go to playEventCallback with the state's position.
 */
package com.oppo.store.presenter

import android.content.Context
import android.os.Bundle
import com.heytap.store.base.core.util.file.FileUtils
import com.oppo.store.bean.VideoState
import com.oppo.store.widget.VideoCardView
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import java.lang.ref.WeakReference

class VideoPlayPresenter(var context: Context, var videoState: VideoState) {
    private var player: TXVodPlayer? = null
    private var bannerActionRef: WeakReference<IBannerAction>? = null

    // Only accepted when the video has a url to play.
    var playEventCallback: ((position: Int, playState: Int, bundle: Bundle?) -> Unit)? =
        null
        set(value) {
            // With no url no player exists, so the new value is dropped and the old one kept.
            if (videoState.url.isNullOrEmpty()) {
                return
            }
            field = value
        }
    private val playListener = object : ITXVodPlayListener {
        override fun onPlayEvent(p0: TXVodPlayer?, playState: Int, bundle: Bundle?) {
            // The end of the video sets PAUSE rather than STOP, so the next play() calls resume()
            // instead of startVodPlay.
            if (playState == TXLiveConstants.PLAY_EVT_PLAY_END) {
                videoState.playState = VideoState.PlayState.PAUSE
                bannerActionRef?.get()?.resume()
            }
            playEventCallback?.invoke(videoState.position, playState, bundle)
        }

        override fun onNetStatus(p0: TXVodPlayer?, bundle: Bundle?) {
        }
    }
    private var videoView: TXCloudVideoView? = null

    init {
        if (!videoState.url.isNullOrEmpty()) {
            player = TXVodPlayer(context)
            player?.let {
                val mConfig = TXVodPlayConfig().apply {
                    setCacheFolderPath(FileUtils.VIDEO_CACHE_STORAGE_PATH)
                    // The cache folder keeps at most one video.
                    setMaxCacheItems(1)
                }
                it.setConfig(mConfig)
                it.setAutoPlay(true)
                it.setMute(true)
                it.setRequestAudioFocus(false)
                it.setVodListener(playListener)
            }
        }
    }

    fun setRenderMode(mode: Int) {
        player?.setRenderMode(mode)
    }

    fun attachPlayView(view: VideoCardView) {
        // Returns early for the view already attached, leaving the player untouched.
        if (videoState.playView === view) {
            return
        }
        videoState.playView = view
        if (videoState.url.isNullOrEmpty()) {
            player?.setPlayerView(videoView)
        } else {
            player?.setPlayerView(view.getVideoView())
        }
    }

    fun play(view: VideoCardView) {
        if (videoState.url.isNullOrEmpty()) {
            bannerActionRef?.get()?.resume()
            return
        }
        bannerActionRef?.get()?.pause()
        if (videoState.playView !== view) {
            player?.setPlayerView(view.getVideoView())
        }
        videoState.playView = view
        // STOP starts from the url and PAUSE resumes. If the state is already PLAYING, neither
        // branch runs and only the state is rewritten.
        if (videoState.playState == VideoState.PlayState.STOP) {
            player?.startVodPlay(videoState.url)
        } else if (videoState.playState == VideoState.PlayState.PAUSE) {
            player?.resume()
        }
        videoState.playState = VideoState.PlayState.PLAYING
    }

    /**
     * Unlike play, this restarts from the url whatever the state is, and it leaves the banner and
     * view alone.
     */
    fun startPlayback() {
        player?.startVodPlay(videoState.url)
        videoState.playState = VideoState.PlayState.PLAYING
    }

    fun pause() {
        bannerActionRef?.get()?.resume()
        if (videoState.url.isNullOrEmpty()) {
            return
        }
        // The state becomes PAUSE even from STOP, so a later play() calls resume() rather than
        // startVodPlay.
        if (videoState.playState == VideoState.PlayState.PLAYING) {
            player?.pause()
        }
        videoState.playState = VideoState.PlayState.PAUSE
    }

    fun stop() {
        bannerActionRef?.get()?.resume()
        if (videoState.url.isNullOrEmpty()) {
            return
        }
        player?.stopPlay(false)
        videoState.playState = VideoState.PlayState.STOP
    }

    fun setBannerAction(action: IBannerAction) {
        if (videoState.url.isNullOrEmpty()) {
            return
        }
        // With no url this reference stays null, so the banner is never paused or resumed from
        // here.
        bannerActionRef = WeakReference(action)
    }

    fun release() {
        // Detaching the listener stops late events from reaching the callback cleared below.
        player?.stopPlay(true)
        player?.setVodListener(null)
        videoState.playView?.getVideoView()?.onDestroy()
        playEventCallback = null
        bannerActionRef = null
    }
}
