/*
 * Player contract that the manager caches per URL: startPlay preloads, playInView shows playback
 * in a view, and the remaining calls pause, resume, seek, mute or tear down.
 */
package com.oppo.community.feature.post.video

import android.view.View

interface IVideo {
    fun startPlay(url: String)

    fun clearListeners()

    fun setVideoPlayListener(listener: VideoPlayListener)

    fun hasStarted(): Boolean

    fun playInView(url: String, playView: View)

    fun isPlaying(): Boolean

    fun onPause()

    fun onResume()

    fun onDestroy()

    fun seek(progress: Int)

    fun setMute(isMute: Boolean)

    fun initPlayer()

    fun stop()
}
