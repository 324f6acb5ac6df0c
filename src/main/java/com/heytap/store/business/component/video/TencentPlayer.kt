/*
 * Wraps a Tencent TXVodPlayer behind IVideo. The player is built and configured in init. startPlay
 * loads a URL without autoplay, and a later playInView attaches a view and then either resumes the
 * prepared stream or starts the URL with autoplay. One shared callback forwards player events to
 * the registered VideoPlayListeners and sets the prepared flag, which stop and onDestroy clear.
 */
package com.heytap.store.business.component.video

import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.platform.tools.ContextGetterUtils
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class TencentPlayer : IVideo {
    private var listeners: ArrayList<VideoPlayListener>
    /**
     * Set to true only by event 2013 and back to false by stop or onDestroy; playInView reads it
     * to choose between resuming and a fresh start.
     */
    var prepared = false
    private val vodPlayer: TXVodPlayer
    private val playListener: ITXVodPlayListener

    private fun resumeAfterPlayView() {
        vodPlayer.resume()
    }

    private fun resumeAfterResume() {
        vodPlayer.resume()
    }

    /**
     * The player must exist before setupPlayer configures it; playListener is built here but
     * attached only by startPlay or playInView.
     */
    init {
        vodPlayer = TXVodPlayer(ContextGetterUtils.getContext())
        listeners = ArrayList<VideoPlayListener>()
        setupPlayer()
        playListener = object : ITXVodPlayListener {
            override fun onPlayEvent(txVodPlayer: TXVodPlayer, status: Int, bundle: Bundle) {
                when (status) {
                    -2301, 2101, 2106 -> {
                        // Each event group notifies every listener, from the last one registered
                        // to the first.
                        for (j in listeners.indices.reversed()) {
                            val videoPlayListener = listeners[j]
                            videoPlayListener.onError()
                        }
                    }
                    2004, 2008 -> {
                        for (j in listeners.indices.reversed()) {
                            val videoPlayListener: VideoPlayListener =
                                listeners.get(j)
                            videoPlayListener.begin()
                        }
                    }
                    2013 -> {
                        prepared = true
                    }
                    2005 -> {
                        // The bundle holds milliseconds, and integer division turns them into
                        // whole seconds, so 2500 ms becomes 2; the playable length goes in as
                        // onProgress's second argument.
                        val playableDuration: Int = bundle.getInt("EVT_PLAYABLE_DURATION_MS") / 1000
                        val progress: Int = bundle.getInt("EVT_PLAY_PROGRESS_MS") / 1000
                        val totalDuration: Int = bundle.getInt("EVT_PLAY_DURATION_MS") / 1000
                        for (j: Int in listeners.indices.reversed()) {
                            val videoPlayListener: VideoPlayListener = listeners[j]
                            videoPlayListener.onProgress(totalDuration, playableDuration, progress)
                        }
                    }
                    2006 -> {
                        for (j in listeners.indices.reversed()) {
                            val videoPlayListener: VideoPlayListener =
                                listeners[j]
                            videoPlayListener.onPlayEnd()
                        }
                    }
                }
            }

            override fun onNetStatus(txVodPlayer: TXVodPlayer, bundle: Bundle) {

            }
        }
    }

    override fun setLoop(loop: Boolean) {
        vodPlayer.setLoop(loop)
    }

    override fun isPrepared(): Boolean {
        return prepared
    }

    override fun startPlay(url: String) {
        vodPlayer.setVodListener(playListener)
        // Loads without starting, so the stream can buffer before a view is attached.
        vodPlayer.setAutoPlay(false)
        vodPlayer.startPlay(url)
    }

    override fun clearListeners() {
        listeners.clear()
    }

    override fun setupPlayer() {
        val config = TXVodPlayConfig()
        // Cached media goes under the app cache directory in txcache, at most 10 items.
        config.setCacheFolderPath(
            ContextGetterUtils.getContext().cacheDir.absolutePath + "/txcache"
        )
        config.setMaxCacheItems(10)
        vodPlayer.setRenderMode(1)
        vodPlayer.setConfig(config)
    }

    override fun playInView(url: String, playView: View) {
        vodPlayer.setVodListener(playListener)
        // Throws ClassCastException unless the view is a TXCloudVideoView.
        vodPlayer.setPlayerView(playView as TXCloudVideoView)
        if (isPrepared()) {
            // Already prepared: resume the loaded stream on the executor and skip restarting the
            // URL.
            AppThreadExecutor.getInstance().executeNormalTask { resumeAfterPlayView() }
            return
        }
        vodPlayer.setAutoPlay(true)
        vodPlayer.startPlay(url)
    }

    override fun addPlayListener(listener: VideoPlayListener) {
        listeners.add(listener)
    }

    override fun isPlaying(): Boolean {
        return vodPlayer.isPlaying
    }


    override fun onDestroy() {
        prepared = false
        // Detaches the view and the callback before stopping, so later events neither reach
        // listeners nor set prepared again.
        vodPlayer.setPlayerView(null as TXCloudVideoView?)
        vodPlayer.setVodListener(null)
        vodPlayer.stopPlay(true)
    }

    override fun onPause() {
        vodPlayer.pause()
    }

    override fun onResume() {
        // Resumes on the executor rather than the calling thread, as playInView does.
        AppThreadExecutor.getInstance().executeNormalTask { resumeAfterResume() }
    }

    override fun seek(progress: Int) {
        vodPlayer.seek(progress)
    }

    override fun setMute(isMute: Boolean) {
        vodPlayer.setMute(isMute)
    }

    override fun stop() {
        prepared = false
        vodPlayer.stopPlay(true)
    }
}
