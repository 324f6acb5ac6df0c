/*
 * Public event-type codes; the same values as InternalTrackType's 2 and 4.
 */
package com.oplus.nearx.track

/**
 * @Description: 对外事件类型
 */
object TrackType {
    const val TRACK_TYPE_2 = 2
    const val TRACK_TYPE_4 = 4
}
