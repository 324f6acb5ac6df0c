package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex

/**
 * One black-list rule of the cloud config, keyed by "eventType_eventId". blackKey names the fields
 * to strip; operationBlackList limits the rule to the listed operations ("[]" or empty: all).
 */
@Keep
data class EventBlackEntity(
        @FieldIndex(index = 1)
        var eventType: String = "",

        @FieldIndex(index = 2)
        var eventId: String = "",

        @FieldIndex(index = 3)
        var blackKey: String = "",

        @FieldIndex(index = 4)
        var operationBlackList: String = ""
)
