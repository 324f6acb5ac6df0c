package com.oplus.nearx.track.internal.common

/**
 * Kind of track data; value() is the number stored with each event and sent to the server.
 */
enum class DataType(private val value: Int) {
    BIZ(1),
    TECH(2),
    AUTO(3);

    fun value(): Int = value
}
