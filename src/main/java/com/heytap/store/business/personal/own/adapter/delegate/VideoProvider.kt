/*
 * Playback control contract covering start, pause, stop and a final destroy step.
 */
package com.heytap.store.business.personal.own.adapter.delegate

interface VideoProvider {
    fun startPlay()
    fun pausePlay()
    fun stopPlay()
    fun destroy()
}
