package com.heytap.store.content.video

/**
 * Play events of an [IVideo]: playback began (or resumed), progress in whole seconds (total
 * duration, playable duration, position), the end of the video, a play error, and loading.
 */
interface VideoPlayListener {
    fun begin()

    fun onProgress(total: Int, duration: Int, progress: Int)

    fun onComplete()

    fun onError()

    fun onLoading()
}
