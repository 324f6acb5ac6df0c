/*
 * Contract for forwarding page resume and pause events to video playback.
 */
package com.oppo.store.controller

/**
 * @Description : 视频播放控制接口
 **/
interface ILivePlayerController {
    fun onResume()
    fun onPause()
}
