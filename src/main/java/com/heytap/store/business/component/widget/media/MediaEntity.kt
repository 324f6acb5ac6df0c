/*
 * Mutable item bound to the media view; description carries the video URL that play() hands to the
 * player.
 */
package com.heytap.store.business.component.widget.media

class MediaEntity {
    var title: String = ""
    var description: String = ""
    var coverUrl: String = ""
    var duration: Long = 0
    var isPlayable = false
}
