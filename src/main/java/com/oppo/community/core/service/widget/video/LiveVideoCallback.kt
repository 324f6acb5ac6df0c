/*
 * Callbacks a player view fires when its clip starts and when it stops.
 */
package com.oppo.community.core.service.widget.video

interface LiveVideoCallback {
    fun onPlaybackStart()
    fun onPlaybackStop()
}
