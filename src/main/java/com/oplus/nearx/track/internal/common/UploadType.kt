package com.oplus.nearx.track.internal.common

/**
 * How an event is uploaded; value() is the number stored with each event.
 */
enum class UploadType(private val value: Int) {
    TIMING(1),
    REALTIME(2),
    HASH(3);

    fun value(): Int = value
}
