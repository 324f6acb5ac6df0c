/*
 * Callbacks for playback progress, end, start, errors and stop; TencentPlayer passes progress
 * values in whole seconds.
 */
package com.heytap.store.business.component.video

interface VideoPlayListener {
    fun onProgress(total: Int, duration: Int, progress: Int)
    fun onPlayEnd()
    fun begin()
    fun onError()
    fun onStopped()
}
