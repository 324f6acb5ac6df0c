package com.heytap.store.homemodule.adapter.delegate

/**
 * Playback hooks of a home item that plays video or a carousel. Every provider can stop and
 * be destroyed; pausing and resuming go down a chain of defaults
 * (pausePlay -> pausePlayback -> pause, resumePlay -> resumePlayback -> play), so a holder
 * overrides whichever step it implements and callers always use pausePlay/resumePlay.
 */
interface VideoProvider {
    fun stopPlay()

    fun destroy()

    fun pausePlay() = pausePlayback()

    fun resumePlay() = resumePlayback()

    fun pausePlayback() = pause()

    fun resumePlayback() = play()

    fun pause() {}

    fun play() {}
}
