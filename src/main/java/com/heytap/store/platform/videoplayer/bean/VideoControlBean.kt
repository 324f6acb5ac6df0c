/*
 * Mutable playback state for one video: progress, URL, playing, status and mute flags.
 */
package com.heytap.store.platform.videoplayer.bean

data class VideoControlBean(
    var progress:Int = -1,
    var controlType:String ="ITEM_GALLERY",
    var videoUrl:String="",
    var videoIsPlaying:Boolean,
    var videoStatus:Int,
    var videoMute:Boolean)
