package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex

/**
 * One event rule of the cloud config, keyed by "eventType_eventId". acceptNetType "WIFI" limits a
 * non-realtime event to Wi-Fi uploads.
 */
@Keep
data class EventRuleEntity(
        @FieldIndex(index = 1)
        var eventType: String = "",

        @FieldIndex(index = 2)
        var eventId: String = "",

        @FieldIndex(index = 3)
        var headSwitch: Int = 0,

        @FieldIndex(index = 4)
        var trackType: Int = 0,

        @FieldIndex(index = 5)
        var uploadType: Int = 0,

        @FieldIndex(index = 6)
        var dataType: Int = 0,

        @FieldIndex(index = 7)
        var acceptNetType: String = ""
)
