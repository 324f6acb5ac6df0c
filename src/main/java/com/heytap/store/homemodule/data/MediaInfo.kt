package com.heytap.store.homemodule.data

/**
 * One medium of a multimedia floor as the player views take it: [type] 1 a picture, 2 a video,
 * 3 a video with an alpha (transparent) layer; [pic] the picture or cover, [video] the video
 * url, [skipLink] the link a tap opens; the alpha video's url, width/height ratio, whether it is
 * aligned to the top ([alphaAlignHigh]) and whether it is drawn larger than the card
 * ([alphaAddBigScale]); [_video_sound] 1 when the sound button is shown; [id] the item's id.
 */
class MediaInfo {
    var type: Int = 1
    var pic: String = ""
    var video: String = ""
    var skipLink: String = ""
    var alphaVideo: String = ""
    var alphaVideoRatio: Float = 0f
    var alphaAlignHigh: Boolean = false
    var alphaAddBigScale: Boolean = false
    var _video_sound: Int = 0
    var id: Long = 0
}
