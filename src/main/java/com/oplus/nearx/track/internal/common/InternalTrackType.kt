/*
 * Internal event-type codes; adds type 1 to TrackType's public 2 and 4.
 */
package com.oplus.nearx.track.internal.common

/**
 * @Description: 内部区分事件类型用
 */
object InternalTrackType {
    const val TRACK_TYPE_1 = 1
    const val TRACK_TYPE_2 = 2
    const val TRACK_TYPE_4 = 4
}
