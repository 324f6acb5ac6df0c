package com.oplus.nearx.track

import org.json.JSONObject

/**
 * @FileName: com.oplus.nearx.track.TrackFilter
 *
 */
interface TrackFilter {

    /**
     * 用于过滤事件
     */
    fun filter(
        eventGroup: String,
        eventId: String,
        properties: JSONObject
    ): Boolean
}
