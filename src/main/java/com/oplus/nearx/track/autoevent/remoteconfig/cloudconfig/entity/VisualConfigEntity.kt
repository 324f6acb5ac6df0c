/*
 * Wraps a single visual config string, empty by default, marked @Keep so shrinking leaves it
 * intact.
 */
package com.oplus.nearx.track.autoevent.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep

import com.heytap.nearx.cloudconfig.anotation.FieldIndex

@Keep
data class VisualConfigEntity(
        @FieldIndex(index = 1)
        val visualConfig: String = ""

)
