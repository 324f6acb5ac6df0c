package com.heytap.store.content.video

import android.view.View

/**
 * One video player of the immersive video list. [startPlay] only loads a url; [startPlayInView]
 * plays it in a view (or resumes it once its first frame has been shown).
 */
interface IVideo {
    fun isFirstFrameShown(): Boolean

    fun addListener(listener: VideoPlayListener)

    fun clearListeners()

    fun startPlay(url: String)

    fun startPlayInView(url: String, playView: View)

    fun configurePlayer()

    fun isPlaying(): Boolean

    fun onDestroy()

    fun onPause()

    fun onResume()

    fun seek(progress: Int)

    fun setMute(isMute: Boolean)

    fun stop()

    /** Makes [listener] the only listener of this player. */
    fun setPlayListener(listener: VideoPlayListener) {
        clearListeners()
        addListener(listener)
    }

    /** Plays [url] in [playView]. */
    fun startPlay(url: String, playView: View) = startPlayInView(url, playView)

    /** True once the loaded video has shown its first frame. */
    fun isPrepared(): Boolean = isFirstFrameShown()
}
