/*
 * Gives a registered live player controller the host's resume and pause events.
 */
package com.heytap.store.platform.videoplayer

interface ILivePlayerController {
    fun onResume()
    fun onPause()
}
