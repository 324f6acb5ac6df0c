package com.heytap.store.business.component.data

import com.heytap.store.business.component.widget.VideoCardView

/**
 * Playback state of the video of one banner item.
 */
class VideoState {
    enum class PlayState(var status: Int) {
        PLAYING(257),
        PAUSE(258),
        STOP(259),
    }

    /** Card the video is shown in, null until it is played. */
    var videoCardView: VideoCardView? = null
    var videoUrl: String? = ""
    /** Index of the item in the banner list. */
    var position: Int = -1

    /**
     * New states start stopped, with no card.
     */
    var playState = PlayState.STOP
}
