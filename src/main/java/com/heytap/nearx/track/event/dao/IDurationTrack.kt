/*
 * Builder contract for timed events: start begins timing, put and putSerializable add attributes,
 * and endCommit records the event.
 */
package com.heytap.nearx.track.event.dao

import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.visulization_assist.TrackSerializable

interface IDurationTrack {
    fun start(): IDurationTrack
    fun put(key: String, value: Any?): IDurationTrack
    fun putSerializable(target: TrackSerializable): IDurationTrack
    fun endCommit(context: TrackContext)
}
