package com.heytap.store.homemodule.data

/**
 * One tap area of a hot-zone floor: its rectangle as fractions of the shown background and the
 * link ([value]) it opens.
 */
class HotZoneLinkEntity {
    var xPercent: Float = 0f
    var yPercent: Float = 0f
    var wPercent: Float = 0f
    var hPercent: Float = 0f
    var value: String = ""
}
