/*
 * Declares insert, remove, query and count operations on stored track events, which
 * BaseEventDaoProviderImpl carries out through a content provider.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent

internal interface TrackEventDao {

    fun removeEvent(data: List<ITrackEvent>): Int

    /**
     * dataType defaults to BIZ, and clazz chooses which event kind is read.
     */
    fun queryEvent(startIndex: Long,
                   limit: Int,
                   dataType: Int = DataType.BIZ.value(),
                   clazz: Class<out ITrackEvent>): List<ITrackEvent>?

    fun insertEvent(data: List<ITrackEvent>): Int

    fun queryEventCount(dataType: Int = DataType.BIZ.value(),
                        clazz: Class<out ITrackEvent>): Int
}
