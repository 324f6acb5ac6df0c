package com.heytap.store.homemodule.data

/**
 * One GIF picture of a hot-zone floor: its url and its top-left corner and width as fractions of
 * the shown background (its height follows the picture's own ratio).
 */
class HotZoneGifEntity {
    var link: String = ""
    var xPercent: Float = 0f
    var yPercent: Float = 0f
    var wPercent: Float = 0f
}
