/*
 * Declares the lower-level playback engine. It takes a URL and a view wrapper or render view,
 * along with looping, mute, render mode and play-when-ready settings. It then offers pause,
 * resume, stop, seek and duration or position queries. Several queries return nullable values, so
 * callers need a fallback when the engine cannot answer. seek takes a Long, while getDuration and
 * getPosition return Float.
 */
package com.heytap.store.platform.videoplayer.base

import android.view.View

interface IVideoPlayerWrapper {

    /**
     * 设置视频地址
     */
    fun setVideoUrl(videoUrl: String)

    /**
     * Supplies the view container the engine renders into. setRenderView instead takes a plain
     * nullable View.
     */
    fun setPlayerViewWrapper(playerViewWrapper: IVideoPlayerViewWrapper)

    /**
     * 设置是否循环播放
     */
    fun setLooping(looping: Boolean?)

    /**
     * 设置准备好后运行标记
     */
    fun setPlayWhenReady(playWhenReady: Boolean)

    /**
     * 设置 renderMode
     */
    fun setRenderMode(mode: Int)

    /**
     * 设置是否有声音
     */
    fun setMute(mute: Boolean)

    /**
     * 是否准备完成
     */
    fun isReady(): Boolean

    fun setFocus(focus: Boolean)

    /**
     * 设置画面
     */
    fun setRenderView(view: View?)

    /**
     * 暂停播放
     */
    fun pause()

    /**
     * Ends the engine's use. Unlike stopPlay, it takes no flag about clearing the last image.
     */
    fun onDestroy()

    /**
     * 恢复播放
     */
    fun resume()

    /**
     * 获取是否正在播放
     */
    fun isPlaying(): Boolean?

    /**
     * 停止播放
     */
    fun stopPlay(needClearLastImg: Boolean)

    /**
     * 设置播放位置
     */
    fun seek(progress: Long)

    /**
     * 获取视频时长
     */
    fun getDuration(): Float?

    /**
     * 获取播放位置
     */
    fun getPosition(): Float?
}
