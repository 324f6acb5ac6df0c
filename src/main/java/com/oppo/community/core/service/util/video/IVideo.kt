/*
 * A player contract used by this package: a caller sets up the player, registers an OnPlayListener
 * for events, then drives playback with playInView or startPlay plus pause, resume and stop. In
 * the implementation shown, calls made before initPlayer do nothing.
 */
package com.oppo.community.core.service.util.video

import android.content.Context
import android.view.View

/**
 * isPlaying and getDuration return nullable values, so an implementation can report null when no
 * player exists yet.
 */
interface IVideo {

    /**
     * description：初始化播放器
     */
    fun initPlayer(context: Context)

    /**
     * description：自动播放设置
     */
    fun setAutoPlay(autoPlay: Boolean)

    /**
     * description：播放器监听注册
     */
    fun addOnPlayListener(listener: OnPlayListener?)

    /**
     * description：在指定View中播放
     */
    fun playInView(url: String?, videoView: View)

    /**
     * description：暂停
     */
    fun pause()

    /**
     * description：是否已准备完成
     */
    fun isPrepared(): Boolean

    /**
     * description：恢复播放
     */
    fun resume()

    /**
     * description：设置循环播放
     */
    fun setLooping(isLoop: Boolean)

    /**
     * description：停止播放
     */
    fun stop()

    /**
     * description：获取当前是否正在播放
     */
    fun isPlaying(): Boolean?

    /**
     * description：播放指定视频
     */
    fun startPlay(url: String)

    /**
     * description：跳转播放指定进度
     */
    fun seekTo(millSec: Float)

    /**
     * description：静音设置
     */
    fun setMute(isMute: Boolean)

    /**
     * description：设置音量
     */
    fun setVolume(volume: Int)

    /**
     * description：获取视频宽度
     */
    fun getVideoWidth()

    /**
     * description：获取视频高度
     */
    fun getVideoHeight()

    /**
     * description：获取视频时长
     */
    fun getDuration(): Long?
}
