/*
 * Wraps a TXVodPlayer, built from the application context, behind IVideo, and sets up its disk
 * cache in the constructor. startPlay loads a URL with auto-play off. startPlayInView attaches a
 * TXCloudVideoView and either resumes through AppThreadExecutor, when a first frame has already
 * been seen, or auto-plays the URL. One ITXVodPlayListener turns player events into calls on the
 * registered VideoPlayListeners. The firstFrameShown flag is set by one event and cleared by stop
 * and onDestroy, and it decides between resuming and restarting.
 */
package com.heytap.store.content.video

import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.platform.tools.ContextGetterUtils
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class TencentPlayer : IVideo {
    /**
     * Holds listeners in the order they were added; add does not check for duplicates, so a
     * listener added twice is notified twice for each event.
     */
    private var listeners: ArrayList<VideoPlayListener> = ArrayList()
    private val vodPlayer: TXVodPlayer = TXVodPlayer(ContextGetterUtils.getApp())
    /**
     * Only the 2013 player event sets this to true. stop, onDestroy and setFirstFrameShown can
     * reset it.
     */
    private var firstFrameShown = false

    init {
        configurePlayer()
    }

    override fun isFirstFrameShown(): Boolean = firstFrameShown

    override fun addListener(listener: VideoPlayListener) {
        listeners.add(listener)
    }

    override fun startPlay(url: String) {
        vodPlayer.setVodListener(playListener)
        // Auto-play is off, so the URL is loaded without starting playback.
        vodPlayer.setAutoPlay(false)
        vodPlayer.startPlay(url)
    }

    override fun configurePlayer() {
        val config = TXVodPlayConfig()
        // The cache lives in a txcache folder under the app cache directory and holds at most 10
        // items.
        config.setCacheFolderPath(
            ContextGetterUtils.getApp().cacheDir.absolutePath + "/txcache"
        )
        config.setMaxCacheItems(10)
        vodPlayer.setRenderMode(1)
        vodPlayer.setConfig(config)
    }

    override fun clearListeners() {
        listeners.clear()
    }

    override fun startPlayInView(url: String, playView: View) {
        vodPlayer.setVodListener(playListener)
        vodPlayer.setPlayerView(playView as TXCloudVideoView)
        // On this path the url argument is ignored and the player's current source is resumed.
        // Only a fresh start uses the url.
        if (isFirstFrameShown()) {
            AppThreadExecutor.getInstance().executeNormalTask {
                vodPlayer.resume()
            }
        } else {
            vodPlayer.setAutoPlay(true)
            vodPlayer.startPlay(url)
        }
    }

    override fun isPlaying(): Boolean {
        return vodPlayer.isPlaying
    }

    fun getFirstFrameShown(): Boolean {
        return firstFrameShown
    }

    /**
     * Lets callers force the resume-or-restart choice that startPlayInView makes.
     */
    fun setFirstFrameShown(value: Boolean) {
        firstFrameShown = value
    }

    override fun onDestroy() {
        firstFrameShown = false
        // The view and listener are detached before stopping, so later events are not forwarded to
        // listeners.
        vodPlayer.setPlayerView(null as TXCloudVideoView?)
        vodPlayer.setVodListener(null)
        vodPlayer.stopPlay(true)
    }

    override fun onPause() {
        vodPlayer.pause()
    }

    override fun onResume() {
        AppThreadExecutor.getInstance().executeNormalTask {
            vodPlayer.resume()
        }
    }

    override fun seek(progress: Int) {
        vodPlayer.seek(progress)
    }

    override fun setMute(isMute: Boolean) {
        vodPlayer.setMute(isMute)
    }

    override fun stop() {
        firstFrameShown = false
        vodPlayer.stopPlay(true)
    }

    private val playListener = object : ITXVodPlayListener {
        override fun onPlayEvent(txVodPlayer: TXVodPlayer, status: Int, bundle: Bundle) {
            // Event codes reported by the Tencent VOD player; listeners are notified last to first
            when (status) {
                2004,
                2008 -> listeners.indices.reversed().forEach { index ->
                    listeners[index].begin()
                }

                2005 -> {
                    // Bundle values are in milliseconds and integer division truncates them to
                    // whole seconds: 12999 ms becomes 12. getInt gives 0 for a missing key.
                    // onProgress receives duration, playable and progress in that order.
                    val playable = bundle.getInt("EVT_PLAYABLE_DURATION_MS") / 1000
                    val progress = bundle.getInt("EVT_PLAY_PROGRESS_MS") / 1000
                    val duration = bundle.getInt("EVT_PLAY_DURATION_MS") / 1000
                    listeners.indices.reversed().forEach { index ->
                        listeners[index].onProgress(duration, playable, progress)
                    }
                }

                2006 -> listeners.indices.reversed().forEach { index ->
                    listeners[index].onComplete()
                }

                -2301,
                2101,
                2106 -> listeners.indices.reversed().forEach { index ->
                    listeners[index].onError()
                }

                // Only records the flag; no listener is notified.
                2013 -> firstFrameShown = true

                else -> Unit
            }
        }

        // Network statistics are ignored.
        override fun onNetStatus(txVodPlayer: TXVodPlayer, bundle: Bundle) = Unit
    }
}
