/*
 * Holds the mutable playback state of one media card: its view, progress, video URL and a play
 * state that starts as STOP.
 */
package com.heytap.store.business.comment.widgets.carousel_banner.video

import com.heytap.store.business.comment.widgets.carousel_banner.MediaCardView
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerConstants

class VideoState {
    companion object{
        /**
         * Read once when the companion initializes, and returned unchanged on every later call.
         */
        private val playerConstant = VideoPlayerConstants.getPlayerConstant()
        fun getPlayerConstant():Int{
            return playerConstant
        }
    }
    var cardView:MediaCardView? = null
    var progress:Int = 0
    var videoUrl:String? = ""
    enum class PlayState(var status:Int){
        PLAYING(257),
        PAUSE(258),
        STOP(259),
    }
    var playState = PlayState.STOP
}
