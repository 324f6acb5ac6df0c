/*
 * Implements IVideo over a single TXVodPlayer that initPlayer creates lazily; until then every
 * control call is skipped and the nullable getters return null. A private ITXVodPlayListener turns
 * player event codes into OnPlayListener callbacks. It also sets the prepared flag, which
 * playInView and resume read to choose between resuming and starting from a URL. stop() clears
 * that flag, so the next playInView starts from the URL again.
 */
package com.oppo.community.core.service.util.video

import android.content.Context
import android.os.Bundle
import android.view.View
import com.tencent.liteav.base.ContextUtils
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXPlayerGlobalSetting
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class TencentMediaPlayer : IVideo {
    private var player: TXVodPlayer? = null
    /**
     * Set only by the event handler and cleared only by stop(); it decides whether playInView
     * resumes or restarts and whether resume does anything.
     */
    private var prepared = false
    /**
     * One listener is held; each addOnPlayListener call replaces it, and null detaches it.
     */
    private var listener: OnPlayListener? = null

    override fun setLooping(isLoop:Boolean) {
        if (player != null) {
            player!!.setLoop(isLoop)
        }
    }

    override fun addOnPlayListener(listener: OnPlayListener?){
        this.listener = listener
    }

    override fun isPrepared(): Boolean{
        return prepared
    }

    override fun startPlay(url: String) {
        if (player != null) {
            player!!.startPlay(url)
        }
    }

    override fun initPlayer(context: Context) {
        if (player == null) {
            // Repeated initPlayer calls reuse the same player but apply the listener, render mode
            // and cache settings again.
            player = TXVodPlayer(context)
        }
        if (player != null) {
            player!!.setVodListener(playListener)
        }
        if (player != null) {
            player!!.setRenderMode(1)
        }
        // The cache directory comes from the application context via ContextUtils, not the context
        // argument. TXPlayerGlobalSetting is called statically, so every initPlayer call sets
        // these values again.
        val appCacheDir = ContextUtils.getApplicationContext().getExternalFilesDir(null)
        // getExternalFilesDir returns null when external storage is unavailable; caching setup is
        // then skipped.
        if (appCacheDir != null) {
            // 设置播放缓存目录
            TXPlayerGlobalSetting.setCacheFolderPath(appCacheDir.path + "/livePhoto")
            //设置播放器缓存大小，单位MB
            TXPlayerGlobalSetting.setMaxCacheSize(200)
        }
    }

    override fun playInView(url: String?, videoView: View) {
        if (player != null) {
            // The cast throws ClassCastException if videoView is not a TXCloudVideoView.
            player!!.setPlayerView(videoView as TXCloudVideoView)
            // A prepared player resumes its current stream and url is ignored; otherwise playback
            // starts from url.
            if (isPrepared()) {
                player!!.resume()
            } else {
                player!!.startPlay(url)
            }
        }
    }

    override fun seekTo(progress: Float) {
        if (player != null) {
            player!!.seek(progress)
        }
    }

    override fun getDuration(): Long? {
        return if (player != null) player?.duration?.toLong() else null
    }

    override fun getVideoWidth() {
        if (player != null) {
            player!!.width
        }
    }

    override fun getVideoHeight() {
        if (player != null) {
            player!!.height
        }
    }

    override fun isPlaying():Boolean? {
        return if (player != null) player?.isPlaying else null
    }

    override fun pause() {
        if (player != null) {
            player!!.pause()
        }
    }

    override fun resume() {
        // Before the prepared event arrives, resume does nothing; playInView or startPlay must
        // begin playback.
        if (player != null && isPrepared()) {
            player!!.resume()
        }
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        if (player != null) {
            player!!.setAutoPlay(autoPlay)
        }
    }

    override fun setMute(isMute: Boolean) {
        if (player != null) {
            player!!.setMute(isMute)
        }
    }

    override fun setVolume(volume: Int) {
        if (player != null) {
            player!!.setAudioPlayoutVolume(volume)
        }
    }

    override fun stop() {
        // Cleared before stopping so the next playInView starts from its URL rather than resuming.
        prepared = false
        if (player != null) {
            player?.stopPlay(true)
        }
    }

    /**
     * Not part of IVideo, so callers need the concrete type; like the other calls, it is skipped
     * before initPlayer.
     */
    fun setConfig(config: TXVodPlayConfig) {
        if (player != null) {
            player!!.setConfig(config)
        }
    }

    /**
     * Registered in initPlayer; event codes not listed below produce no callback.
     */
    private val playListener = object : ITXVodPlayListener {
        override fun onPlayEvent(
            txVodPlayer: TXVodPlayer?,
            event: Int,
            param: Bundle?
        ) {
            when (event) {
                2013 -> {
                    // The only place prepared becomes true.
                    prepared = true
                    listener?.prepared()
                }

                2004 -> {
                    listener?.onVideoStart()
                }

                2005 -> {
                    // Both values are read as Int and widened to Long; a null bundle sends no
                    // progress callback.
                    param?.apply {
                            val progress = getInt("EVT_PLAY_PROGRESS_MS")
                            val total = getInt("EVT_PLAY_DURATION_MS")
                            listener?.onPlayProgress(progress.toLong(),total.toLong())
                        }
                }

                2006 -> {
                    listener?.onCompletion()
                }

                2103 -> {
                    listener?.reConnected()
                }

                // 以下事件均按播放错误处理
                -6004, -2301, -2306, -2305 -> {
                    listener?.onError()
                }

                2101, 2106 -> {
                    listener?.onError()
                }

                -6010, -6009, -6008, -6007, -6006 -> {
                    listener?.onError()
                }
            }
        }

        override fun onNetStatus(txVodPlayer: TXVodPlayer?, param: Bundle?) {
            if (param != null) {
                val videoWidth = param.getInt("VIDEO_WIDTH")
                val videoHeight = param.getInt("VIDEO_HEIGHT")
            }
        }
    }
}
