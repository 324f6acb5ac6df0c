/*
 * Wraps a TXVodPlayer used for .mp4 URLs and a TXLivePlayer used for all other URLs behind one
 * start, pause, resume and stop API for a TXCloudVideoView. startPlay classifies the URL, starts
 * the matching player and records the play type, which pause, resume and stop later read to reach
 * the same player. The started and paused flags guard every call, so startPlay must come first,
 * and stop must come before any new start. Player events pass through optional listeners that can
 * consume them; otherwise handlePlayEvent logs them and hides the view.
 */
package com.heytap.store.business.livevideo.utils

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

/**
 * Module:   SuperPlayerModel
 * <p>
 * Function: 对腾讯视频播放器的封装
 */


class SuperPlayerModel(var context: Context) {
    /**
     * 播放器模块回调
     */

    interface VideoPlayListener {
        /**
         * The wrapper ignores the returned value and only forwards net status.
         */
        fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?): Boolean
        fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?): Boolean //返回true拦截原回调，false不拦截
    }

    interface LivePlayListener {
        /**
         * As in VideoPlayListener, the return value of onNetStatus is never read.
         */
        fun onNetStatus(bundle: Bundle?): Boolean
        fun onPlayEvent(event: Int, bundle: Bundle?): Boolean //返回true拦截原回调，false不拦截
    }

    /**
     * 基础成员变量
     */
    var livePlayer: TXLivePlayer = TXLivePlayer(context)
    /**
     * Both players exist from construction, but only the one matching the URL type gets started.
     */
    var vodPlayer: TXVodPlayer = TXVodPlayer(context)
    /**
     * started is true from a successful startPlay until stop. paused only has meaning while
     * started is true.
     */
    var started: Boolean = false
    var paused: Boolean = false

    /**
     * 基础参数
     */
    var muted: Boolean = true
        set(value) {
            // Changes reach both players only while started. Before that, startPlay applies the
            // stored value.
            field = value
            if (started) {
                livePlayer.setMute(field)
                vodPlayer.setMute(field)
            }
        }
    /**
     * Only startPlay reads this, and only for the VOD player, so a change takes effect on the next
     * start.
     */
    var looping: Boolean = false

    // 未初始化时，播放类型后续在startPlay里进行初始化
    private var playType = -1

    /**
     * The installed player listeners read these fields on every event, so replacing a listener
     * takes effect immediately.
     */
    var videoPlayListener: VideoPlayListener? = null
    var livePlayListener: LivePlayListener? = null

    init {
        // 播放器不请求系统的音频焦点
        vodPlayer.setRequestAudioFocus(false)
    }

    private fun detectPlayType(pullUrl: String): Int {
        //这里做了简单判断只支持mp4和flv，如有业务需求可参考播放器sdk demo里的URL判断逻辑
        var playType = 0
        if (pullUrl.startsWith("rtmp://")) {
            playType = 0
        } else if (pullUrl.startsWith("https://")) {
            if (pullUrl.contains(".flv")) {
                playType = 1
            } else if (pullUrl.contains(".mp4")) {
                playType = 4
            }
        }
        return playType;
    }

    /**
     * Runs only when no listener consumed the event: 2006 and -2301 make the view invisible, and
     * every other code is only logged.
     */
    private fun handlePlayEvent(code: Int, videoView: TXCloudVideoView) {
        LogUtils.logTag(TAG, "code from txcloudvideoview is ${code}")
        //在这里处理一些播放事件
        when (code) {
            2004 -> {//加载完毕
                LogUtils.logTag(TAG, "play begin")
            }
            2006 -> {//播放结束
                LogUtils.logTag(TAG, "play end")
                videoView.visibility = View.INVISIBLE
            }
            -2301 -> {//加载失败
                LogUtils.logTag(TAG, "err in getting live stream")
                videoView.visibility = View.INVISIBLE
            }
        }
        val max = vodPlayer.playableDuration;
    }

    companion object {
        const val TAG = "SuperPlayerModel"
    }

    /**
     * The VOD player loses its listener and gets a new view built on the application context. The
     * live player's view is set to null instead. Resetting both flags lets startPlay run again.
     */
    fun stop() {
        //直播、点播点stop 和 detach 逻辑不一样 需要单独处理
        if (!started) {
            return
        }
        if (playType == 4) {
            vodPlayer.stopPlay(true)
            vodPlayer.setVodListener(null)
            vodPlayer.setPlayerView(TXCloudVideoView(context.applicationContext))
        } else {
            livePlayer.stopPlay(true)
            livePlayer.setPlayerView(null)
        }
        started = false
        paused = false
    }

    /**
     * These read the VOD player even during live playback, so they only describe .mp4 playback.
     */
    fun getCurrentPosition(): Float {
        return vodPlayer.currentPlaybackTime
    }

    fun getDuration(): Float {
        return vodPlayer.duration
    }

    fun pause() {
        // Does nothing unless playback is running and not already paused, so repeated calls pause
        // only once.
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

    fun resume() {
        // Does nothing unless playback is started and paused.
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

    fun startPlay(videoView: TXCloudVideoView, pullUrl: String, renderMode: Int = 1) {
        // A call while started is ignored, and so is an empty URL. To switch URLs, call stop
        // first.
        if (started || TextUtils.isEmpty(pullUrl)) {
            return
        }

        var playType = detectPlayType(pullUrl)

        if (playType == 4) {
            // 缓存配置部分
            val cacheConfig = TXVodPlayConfig()
            // Playing .mp4 caches into the shared video cache folder and keeps at most 3 items.
            cacheConfig.setCacheFolderPath(FileUtils.VIDEO_CACHE_STORAGE_PATH)
            cacheConfig.setMaxCacheItems(3)
            vodPlayer.setConfig(cacheConfig)

            vodPlayer.setPlayerView(videoView)
            vodPlayer.startPlay(pullUrl)
            vodPlayer.setMute(muted)
            vodPlayer.setLoop(looping)
            vodPlayer.setRenderMode(renderMode)
        } else {
            // Every type other than 4 goes to the live player, including unrecognised URLs mapped
            // to 0.
            livePlayer.enableHardwareDecode(true)
            livePlayer.setPlayerView(videoView)
            livePlayer.startPlay(pullUrl, playType)
            livePlayer.setMute(muted)
            livePlayer.setRenderMode(renderMode)
        }
        started = true
        // The type is stored only after a player has started, so pause, resume and stop pick the
        // same player.
        this.playType = playType

        // Listeners for both players are installed on every start. Each one captures this call's
        // videoView, so handlePlayEvent hides the view passed here.
        vodPlayer.setVodListener(object : ITXVodPlayListener {
            override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {
                videoPlayListener?.onNetStatus(player, bundle)

            }

            override fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?) {
                // 监听方返回true时拦截默认处理
                if (videoPlayListener == null || !videoPlayListener!!.onPlayEvent(
                        player,
                        event,
                        bundle
                    )
                ) {
                    handlePlayEvent(event, videoView)
                }
            }

        })

        livePlayer.setPlayListener(object : ITXLivePlayListener {
            override fun onNetStatus(bundle: Bundle?) {
                livePlayListener?.onNetStatus(bundle)
            }

            override fun onPlayEvent(event: Int, bundle: Bundle?) {
                // 监听方返回true时拦截默认处理
                if (livePlayListener == null || !livePlayListener!!.onPlayEvent(event, bundle)) {
                    handlePlayEvent(event, videoView)
                }
            }

        })
    }
}
