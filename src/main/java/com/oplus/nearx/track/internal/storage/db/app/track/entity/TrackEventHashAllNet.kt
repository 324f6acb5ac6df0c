/*
 * Only the six constructor fields vary per row. netType, isRealTime and uploadType are getters
 * without backing fields, outside the generated equals and copy. dataType defaults to BIZ (1).
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

/**
 * A stored event for hash-sampled upload on any network.
 */
data class TrackEventHashAllNet(
    override var _id: Long = 0L,
    override var data: String = "",
    override var eventTime: Long = 0L,
    override var encryptType: Int = 0,
    override var dataType: Int = DataType.BIZ.value(),
    override var eventCacheStatus: Int = 0
) : ITrackEvent {
    override val netType: Int
        get() = EventNetType.NET_TYPE_ALL_NET.value()

    override val isRealTime: Boolean
        get() = false

    /**
     * HASH is 3, which separates these rows from the timed ALL_NET table that shares the same
     * netType.
     */
    override val uploadType: Int
        get() = UploadType.HASH.value()
}
