package com.heytap.nearx.track.internal.common.ntp

/**
 * An NTP timestamp: 32 bits of seconds since 1900-01-01 and 32 bits of fraction of a second, in one
 * 64-bit value (ntpValue). getTime converts it to Java milliseconds since 1970.
 */
class TimeStamp(private val ntpTime: Long) {

    fun ntpValue(): Long = ntpTime

    fun getSeconds(): Long = (ntpTime ushr 32) and 0xffffffffL

    fun getFraction(): Long = ntpTime and 0xffffffffL

    fun getTime(): Long = getTime(ntpTime)

    override fun equals(other: Any?): Boolean = other is TimeStamp && other.ntpTime == ntpTime

    override fun hashCode(): Int = (ntpTime xor (ntpTime ushr 32)).toInt()

    override fun toString(): String = java.lang.Long.toHexString(ntpTime)

    companion object {
        /** Seconds from 1900-01-01 to 1970-01-01. */
        private const val SECONDS_1900_TO_1970 = 2208988800L

        @JvmStatic
        fun getCurrentTime(): TimeStamp = getNtpTime(System.currentTimeMillis())

        /** The NTP timestamp of a Java time (ms since 1970). */
        @JvmStatic
        fun getNtpTime(javaTime: Long): TimeStamp {
            val seconds = Math.floorDiv(javaTime, 1000L) + SECONDS_1900_TO_1970
            val millis = Math.floorMod(javaTime, 1000L)
            val fraction = millis * 0x100000000L / 1000L
            return TimeStamp((seconds shl 32) or (fraction and 0xffffffffL))
        }

        /** The Java time (ms since 1970) of an NTP timestamp. */
        @JvmStatic
        fun getTime(ntpTime: Long): Long {
            val seconds = (ntpTime ushr 32) and 0xffffffffL
            val fraction = ntpTime and 0xffffffffL
            val millis = Math.round(1000.0 * fraction / 0x100000000L)
            return (seconds - SECONDS_1900_TO_1970) * 1000L + millis
        }
    }
}
