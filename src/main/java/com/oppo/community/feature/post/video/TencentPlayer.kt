/*
 * Wraps one TXVodPlayer so a video can be preloaded muted and later shown in a view. startPlay
 * loads without autoplay. playInView resumes that load if the started flag is set, and otherwise
 * starts the URL again with autoplay. playListener turns selected SDK event codes into
 * VideoPlayListener callbacks and sets started, while stop and onDestroy clear it.
 */
package com.oppo.community.feature.post.video

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.platform.tools.ContextGetterUtils
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class TencentPlayer : IVideo {

    private val player = TXVodPlayer(ContextGetterUtils.getApplicationContext())

    /**
     * The only add path is setVideoPlayListener, which clears first, so this holds at most one
     * listener; clearListeners empties it.
     */
    private var listeners: ArrayList<VideoPlayListener> = ArrayList()


    private val playListener = object : ITXVodPlayListener {

        // Each branch walks listeners from the last index to the first; codes not listed here are
        // ignored.
        override fun onPlayEvent(txVodPlayer: TXVodPlayer, status: Int, bundle: Bundle) {
            when (status) {
                // 通知开始播放
                2004, 2008 -> {
                    for (x in (listeners.size - 1) downTo 0) {
                        listeners[x].begin()
                    }
                }
                // 标记已开始（之后可直接恢复播放）
                2013 -> {
                    // This is the only place started becomes true; playInView then resumes the
                    // existing load instead of calling startPlay again.
                    started = true
                }
                // 回调播放进度，单位秒
                2005 -> {
                    // Bundle values are in milliseconds and are divided by 1000 with integer
                    // division, so 12999 ms is reported as 12 s.
                    val play_progress_ms = bundle.getInt("EVT_PLAY_PROGRESS_MS")
                    val play_duration_ms = bundle.getInt("EVT_PLAY_DURATION_MS")
                    val play_playable_duration_ms = bundle.getInt("EVT_PLAYABLE_DURATION_MS")

                    for (x in (listeners.size - 1) downTo 0) {
                        // The arguments map to total = full duration, duration = playable
                        // duration, and progress = current position.
                        listeners[x].onProgress(
                            play_duration_ms / 1000,
                            play_playable_duration_ms / 1000,
                            play_progress_ms / 1000
                        )
                    }
                }
                // 通知播放完成
                2006 -> {

                    for (x in (listeners.size - 1) downTo 0) {
                        listeners[x].onComplete()
                    }
                }
                // 通知播放出错
                2101, 2106, -2301 -> {

                    for (x in (listeners.size - 1) downTo 0) {
                        listeners[x].onError()
                    }
                }

            }
        }

        override fun onNetStatus(txVodPlayer: TXVodPlayer, bundle: Bundle) {

        }

    }//视频播放监听器

    /**
     * Property initializers, including player and started, run before this body, so initPlayer can
     * configure player here.
     */
    constructor() {
        initPlayer()
    }

    override fun setVideoPlayListener(listener: VideoPlayListener) {
        this.listeners.clear()
        this.listeners.add(listener)
    }

    //有无初次播放(静音预播放)
    var started = false
    override fun hasStarted(): Boolean {
        return started
    }

    //预下载一段视频
    override fun startPlay(url: String) {
        // Autoplay is off, so the URL is loaded without being played, and the mute set in
        // initPlayer still applies.
        player.setVodListener(playListener)//监听器
        player.setAutoPlay(false)
        player.startPlay(url)
    }

    override fun clearListeners() {
        this.listeners.clear()
    }

    //初始化播放器
    override fun initPlayer() {
        val config = TXVodPlayConfig()

        config.setCacheFolderPath(
            ContextGetterUtils.getApplicationContext().cacheDir.absolutePath + "/txcache")
        config.setMaxCacheItems(10)
        player.enableHardwareDecode(true)
        player.setRenderMode(1)
        player.setMute(true)
        player.setConfig(config)
    }

    @SuppressLint("SuspiciousIndentation")
    override fun playInView(url: String, playView: View) {
        player.setVodListener(playListener)//监听器
        // playView must be a TXCloudVideoView, otherwise the cast throws ClassCastException.
        player.setPlayerView(playView as TXCloudVideoView)//布局
          // If an earlier load reached the started event, playback resumes on it as a task posted
          // through AppThreadExecutor; otherwise it restarts from url with autoplay on.
          if(hasStarted()){
                AppThreadExecutor.getInstance().executeNormalTask(object : Runnable {
                    override fun run() {
                        player.resume()
                    }
                })
            }else{
                player.setAutoPlay(true)
                player.startPlay(url)
            }
    }

    //播放器是否在播放中
    override fun isPlaying(): Boolean {
        return player.isPlaying
    }

    override fun onDestroy() {
        started = false
        //移除监听事件
        player.setPlayerView(null as TXCloudVideoView?)
        player.setVodListener(null)
        //停止播放并销毁播放器视图
        player.stopPlay(true)

    }

    override fun onPause() {

        // Pauses directly on the calling thread, unlike onResume, which posts its resume through
        // AppThreadExecutor.
        player.pause()
    }

    override fun onResume() {

        AppThreadExecutor.getInstance().executeNormalTask(object : Runnable {
            override fun run() {
                player.resume()
            }
        })

    }

    override fun seek(progress: Int) {//拖动进度条
        player.seek(progress)
    }

    override fun setMute(isMute: Boolean) {//设置静音
        player.setMute(isMute)
    }

    override fun stop() {
        started=false
        //停止播放并销毁播放器视图
        player.stopPlay(true)
    }
}
