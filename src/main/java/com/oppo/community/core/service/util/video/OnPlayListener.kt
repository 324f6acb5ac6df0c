/*
 * Callbacks that an IVideo implementation raises; TencentMediaPlayer maps player event codes onto
 * them.
 */
package com.oppo.community.core.service.util.video

interface OnPlayListener {

    fun prepared()

    fun onVideoStart()

    fun onVideoStop()

    fun reConnected()

    fun onError()

    fun onCompletion()

    fun onPlayProgress(
        currentPosition:Long, 
        duration:Long
    )
}
