package com.heytap.store.business.livevideo.utils

/**
 * Constants of the live room: the extras that the live page hands to the floating live window
 * service, the double-click interval of the like and clear-screen gestures, and a few states
 * shared across the live screens.
 */
object TCConstants {

    /** Two taps closer than this many milliseconds count as a double click. */
    const val DOUBLE_CLICK_INTERVAL = 300L

    /** Fallback of the "LIVE_SERVICE_CCP" config: the online customer-service page. */
    const val CCP_CUST_ON_LINE_URL = ""

    // Extras of the floating live window service (LiveFloatWindowService).
    const val LIVE_TITLE = "live_title"
    const val STREAM_URL = "stream_url"
    const val LIVE_SCREEN_RATIO_TYPE = "live_screen_ratio_type"
    const val WINDOW_TIMESTAMP = "window_timestamp"
    const val IS_RATIO_CHANGE = "is_ratio_change"
    const val RESUME_ON_SHOW = "resume_on_show"
    const val LIVE_GOOD_DATA = "live_good_data"
    const val LIVE_ROOM_ID = "room_id"
    const val LIVE_ANCHOR_ID = "stream_id"
    const val LIVE_RECORD_ID = "steam_code"
    const val GEAR_ID = "gear_id"

    /** Push state of the goods card: 2 while a pushed good waits to be shown, then 1. */
    @JvmField
    var goodsPushState = 0

    /** What the floating window plays: 2 once it plays a recorded video (vod). */
    @JvmField
    var isLiveOrVodRoom = 0
}
