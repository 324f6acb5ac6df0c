package com.oplus.nearx.track.internal.storage.db.app.track.entity

/**
 * One stored track event. Each upload type and network kind has its own table (its own class); the
 * class fixes netType, uploadType and isRealTime, the row holds the rest.
 */
interface ITrackEvent {
    /** Row id; 0 before the event is stored. */
    var _id: Long

    /** The event as a JSON string (encrypted when encryptType says so). */
    var data: String

    var eventTime: Long

    val netType: Int

    val isRealTime: Boolean

    val uploadType: Int

    var encryptType: Int

    var dataType: Int

    var eventCacheStatus: Int
}
