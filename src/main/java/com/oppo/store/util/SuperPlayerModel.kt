/*
 * Wraps a live TXLivePlayer and an on-demand TXVodPlayer behind one start, pause, resume and stop
 * interface, and picks the player from the URL. startPlay classifies the URL with getPlayType,
 * then configures and starts the matching player. It records that type so later calls reach the
 * same player. The started and paused flags gate every call, so out-of-order calls do nothing, and
 * a new URL plays only after stop. Player events go first to the optional listeners; unless one
 * returns true, handlePlayEvent logs them and may hide the view.
 */
package com.oppo.store.util

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.platform.tools.LogUtils
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class SuperPlayerModel(var context: Context) {
    companion object {
        const val TAG: String = "SuperPlayerModel"
    }

    /** 当前视频是否已经开始播放  */
    var started = false

    /** 当前视频是否处于暂停状态  */
    var paused = false

    /** 视频是否循环播放  */
    var loop = false

    /** 静音  */
    var mute = true
        set(value) {
            field = value
            // Before playback starts the value is only stored, and startPlay applies it. Once
            // started, both players are updated, not just the active one.
            if (started) {
                livePlayer.setMute(mute)
                vodPlayer.setMute(mute)
            }
        }

    var videoPlayListener: VideoPlayListener? = null

    var livePlayListener: LivePlayListener? = null

    /** 直播播放器对象  */
    var livePlayer: TXLivePlayer = TXLivePlayer(context)

    /** 点播播放器对象  */
    var vodPlayer: TXVodPlayer = TXVodPlayer(context)

    /** 当前取流类型, 4 为点播 mp4 */
    private var playType = -1
    /**
     * This and duration read only the on-demand player, so they follow playback only when playType
     * is 4.
     */
    val playbackTime: Float
        get() = vodPlayer.currentPlaybackTime

    val duration: Float
        get() = vodPlayer.duration

    /**
     * 停止视频播放
     */
    fun stop() {
        if (!started) return
        if (playType == 4) {
            vodPlayer.stopPlay(true)
            vodPlayer.setVodListener(null)
            // playType comes from the last startPlay, so the player that was started is the one
            // stopped. A fresh view from the application context unbinds the caller's view. Only
            // the VOD listener is cleared; the live listener stays registered.
            vodPlayer.setPlayerView(TXCloudVideoView(context.applicationContext))
        } else {
            livePlayer.stopPlay(true)
            livePlayer.setPlayerView(null)
        }
        started = false
        paused = false
    }

    /**
     * 暂停视频播放
     */
    fun pause() {
        if (!started || paused) {
            return
        }
        if (playType == 4) {
            vodPlayer.pause()
        } else {
            livePlayer.pause()
        }
        paused = true
    }

    /**
     * 继续播放视频
     */
    fun resume() {
        if (!started || !paused) {
            return
        }
        if (playType == 4) {
            vodPlayer.resume()
        } else {
            livePlayer.resume()
        }
        paused = false
    }

    /**
     * 以指定的模式播放指定的视频
     *
     * @param videoView  video view组件
     * @param pullUrl    播放地址
     * @param renderMode 渲染模式
     */
    fun startPlay(videoView: TXCloudVideoView, pullUrl: String, renderMode: Int = 1) {
        // While started, new URLs are ignored, so switching videos needs stop first. Empty URLs
        // are ignored too.
        if (started || TextUtils.isEmpty(pullUrl)) return
        val type = getPlayType(pullUrl)
        if (type == 4) {
            val config = TXVodPlayConfig()
            config.setCacheFolderPath(FileUtils.VIDEO_CACHE_STORAGE_PATH) // 设置播放器缓存路径
            config.setMaxCacheItems(3)
            vodPlayer.setConfig(config)
            vodPlayer.setPlayerView(videoView)
            vodPlayer.startPlay(pullUrl)
            vodPlayer.setMute(mute)
            vodPlayer.setLoop(loop)
            vodPlayer.setRenderMode(renderMode)
        } else {
            livePlayer.setPlayerView(videoView)
            // For live streams the 0 or 1 from getPlayType is passed straight to startPlay as the
            // stream type.
            livePlayer.startPlay(pullUrl, type)
            livePlayer.enableHardwareDecode(true)
            livePlayer.setMute(mute)
            livePlayer.setRenderMode(renderMode)
        }
        started = true
        playType = type
        // Both players get listeners on every start, whatever the type. They capture this
        // videoView, so later events act on the view passed here.
        vodPlayer.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?) {
                val intercept = videoPlayListener?.onPlayEvent(player, event, bundle)
                // A null result means no listener is set. Only an explicit true skips the default
                // handling.
                if (intercept == null || !intercept) {
                    handlePlayEvent(event, videoView)
                }
            }

            override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {
                videoPlayListener?.onNetStatus(player, bundle)
            }
        })
        livePlayer.setPlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, bundle: Bundle?) {
                val intercept = livePlayListener?.onPlayEvent(event, bundle)
                if (intercept == null || !intercept) {
                    handlePlayEvent(event, videoView)
                }
            }

            override fun onNetStatus(bundle: Bundle?) {
                livePlayListener?.onNetStatus(bundle)
            }
        })
    }

    /**
     * 处理视频播放事件
     * @param code 事件码
     * @param container video view组件
     */
    private fun handlePlayEvent(code: Int, container: TXCloudVideoView) {
        // Only -2301 and 2006 change the UI, and both hide the container. 2004 is only logged, and
        // other codes pass through. Nothing in this class sets the view back to VISIBLE.
        LogUtils.d(TAG, "code from txcloudvideoview is $code")
        when (code) {
            // 获取直播流失败
            -2301 -> {
                LogUtils.d(TAG, "err in getting live stream")
                container.visibility = View.INVISIBLE
            }
            // 开始播放
            2004 -> {
                LogUtils.d(TAG, "play begin")
            }
            // 播放结束
            2006 -> {
                LogUtils.d(TAG, "play end")
                container.visibility = View.INVISIBLE
            }
        }
        vodPlayer.playableDuration
    }

    /**
     * 取流类型: 0 为 rtmp 及其他, 1 为 flv, 4 为 mp4
     */
    private fun getPlayType(url: String): Int {
        // Checks run in order, so an https URL containing both .flv and .mp4 gets 1. Anything
        // unmatched gets 0 and goes to the live player, including a plain http address ending in
        // .mp4.
        var playType = 0

        // 播放类型
        if (url.startsWith("rtmp://")) {
            playType = 0
        } else if (url.startsWith("https://") && url.contains(".flv")) {
            playType = 1
        } else if (url.startsWith("https://") && url.contains(".mp4")) {
            playType = 4
        }
        return playType
    }

    interface VideoPlayListener {
        /**
         * 网络变化回调事件
         */
        fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?): Boolean

        /**
         * 播放事件回调
         * @param player   TXVodPlayer对象
         * @param event    事件回调码
         * @param bundle   数据包
         * @return         true为拦截但不处理，false为不拦截
         */
        fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?): Boolean
    }

    /**
     * This is the live counterpart of VideoPlayListener: a true result from onPlayEvent stops
     * handlePlayEvent for that event.
     */
    interface LivePlayListener {
        fun onNetStatus(bundle: Bundle?): Boolean
        fun onPlayEvent(event: Int, bundle: Bundle?): Boolean
    }

    /**
     * Runs after the property initializers above, so vodPlayer already exists when it is told not
     * to request audio focus.
     */
    init {
        vodPlayer.setRequestAudioFocus(false)
    }
}
