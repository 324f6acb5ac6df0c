/*
 * Base class for a video player: subclasses supply initPlayer, startPlay and the onStart, onPause
 * and onRelease hooks, while resume, pause and release call those hooks only when the isPrepared
 * and isPlaying flags allow it and update the flags afterwards.
 */
package com.heytap.store.homemodule.model

import android.content.Context
import android.view.View

abstract class ISuperPlayerModel(var context: Context) {
    var isPrepared: Boolean = false

    /** 播放状态 播放中/暂停 */
    var isPlaying: Boolean = false

    /** 是否静音 */
    var isMuted: Boolean = false

    /**
     * 初始化播放器
     */
    abstract fun initPlayer()

    abstract fun startPlay(videoView: View, pullUrl: String, renderMode: Int = 0)

    /**
     * 恢复播放
     */
    fun resume() {
        if (isPrepared && isPlaying) {
            onStart()
            isPlaying = true
        }
    }

    /**
     * 暂停播放
     */
    fun pause() {
        if (isPrepared && isPlaying) {
            onPause()
            isPlaying = false
        }
    }

    /**
     * 释放播放资源
     */
    fun release() {
        // Releasing an unprepared player does nothing; after onRelease both flags are reset, so a
        // second release is a no-op.
        if (!isPrepared) return
        onRelease()
        isPrepared = false
        isPlaying = false
    }

    abstract fun onStart()
    abstract fun onPause()
    abstract fun onRelease()
    open fun onFocusChanged(hasWindowFocus: Boolean) {

    }

    open var isAutoPlayEnabled: Boolean = true
}
