/*
 * Playback options; the media view reads isMute on setup and isLoop on play.
 */
package com.heytap.store.business.component.widget.media

data class Config(
    var wifiAutoPlay: Boolean = true,
    var isCorner: Boolean = true,
    var isLoop: Boolean = true,
    var isMute: Boolean = true
)
