/*
 * Playback contract handed out by VideoPlayManager: play a URL alone or in a view, loop, mute,
 * seek, pause, resume, stop and report events to listeners.
 */
package com.heytap.store.business.component.video

import android.view.View

interface IVideo {
    fun setLoop(loop: Boolean)
    fun isPrepared(): Boolean
    fun startPlay(url: String)
    fun clearListeners()
    fun setupPlayer()
    fun playInView(url: String, playView: View)
    fun addPlayListener(listener: VideoPlayListener)
    fun isPlaying(): Boolean
    fun onDestroy()
    fun onPause()
    fun onResume()
    fun seek(progress: Int)
    fun setMute(isMute: Boolean)
    fun stop()

}
