/*
 * Turns each stored exception record into a track event that carries the entity's serialized
 * fields, commits it to the TrackContext for the entity's appId, and always reports the exception
 * as handled.
 */
package com.heytap.nearx.track.internal.autoevent

import com.heytap.nearx.track.ExceptionAdapter
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent
import com.heytap.nearx.track.internal.db.ExceptionEntity

internal class StatExceptionAdapter : ExceptionAdapter() {

    override fun handleException(entity: ExceptionEntity): Boolean {
        TrackEvent("01_0000", "01_0000_01")
            .putSerializable(entity)
            .commit(TrackContext.getInstance(entity.appId))
        return true
    }
}
