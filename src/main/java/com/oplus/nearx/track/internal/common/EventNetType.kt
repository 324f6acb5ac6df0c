package com.oplus.nearx.track.internal.common

/**
 * Network an event may be uploaded on; value() is the number stored with each event.
 */
enum class EventNetType(private val value: Int) {
    NET_TYPE_ALL_NET(1),
    NET_TYPE_WIFI(2);

    fun value(): Int = value
}
