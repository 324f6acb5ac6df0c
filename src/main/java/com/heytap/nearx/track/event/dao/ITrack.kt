/*
 * Builder contract for events: put and putSerializable add attributes and return a builder for
 * chaining, and commit takes a TrackContext.
 */
package com.heytap.nearx.track.event.dao

import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.visulization_assist.TrackSerializable

interface ITrack {

    fun put(key: String, value: Any?): ITrack
    fun putSerializable(target: TrackSerializable): ITrack
    fun commit(context: TrackContext)
}
