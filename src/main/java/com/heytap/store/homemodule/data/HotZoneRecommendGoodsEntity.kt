package com.heytap.store.homemodule.data

/**
 * One goods carousel of a hot-zone floor: its top-left corner and width as fractions of the shown
 * background and the pictures it turns through.
 */
class HotZoneRecommendGoodsEntity {
    var xPercent: Float = 0f
    var yPercent: Float = 0f
    var wPercent: Float = 0f
    var picLink: List<String>? = null
}
