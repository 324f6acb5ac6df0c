package com.heytap.nearx.track.internal.common.ntp

import java.net.DatagramPacket

/**
 * This interface defines the constants, packet format, and accessor methods of an NTP version 3 packet.
 */
interface NtpV3Packet {

    /**
     * NTP protocol version of this packet.
     */
    var version: Int

    /**
     * Textual interpretation of this packet's type.
     */
    val type: String?

    fun getMode(): Int

    /**
     * @param mode packet mode
     */
    fun setMode(mode: Int)

    /**
     * Textual name of the mode value.
     */
    fun getModeName(): String?

    fun getLeapIndicator(): Int

    /**
     * Two-bit field with values 0–3.
     */
    fun setLeapIndicator(leapIndicator: Int)

    /**
     * Poll interval, expressed as a log2 exponent of seconds.
     */
    fun getPoll(): Int

    fun setPoll(poll: Int)

    /**
     * Per NTP, 0 is unspecified and 1 is a primary reference. Higher values are further from the
     * reference.
     */
    fun getStratum(): Int

    fun setStratum(stratum: Int)

    /**
     * Signed log2 exponent of seconds.
     */
    fun getPrecision(): Int

    fun setPrecision(precision: Int)

    /**
     * Raw 16.16 fixed-point seconds. For example, 0x00010000 is 1 second, which is 1000 ms in the
     * millis getter.
     */
    fun getRootDelay(): Int

    fun setRootDelay(delay: Int)

    fun getRootDelayInMillisDouble(): Double

    /**
     * Uses the same 16.16 fixed-point seconds format as root delay.
     */
    fun getRootDispersion(): Int

    fun setRootDispersion(dispersion: Int)

    fun getRootDispersionInMillis(): Long

    fun getRootDispersionInMillisDouble(): Double

    /**
     * For stratum 1 this is a four-character ASCII code. Otherwise it is a server address.
     */
    fun getReferenceIdentifier(): Int

    fun setReferenceIdentifier(ref: Int)

    fun getReferenceIdentifierString(): String?

    fun getReferenceTime(): TimeStamp?

    fun setReferenceTime(ts: TimeStamp?)

    /**
     * The client's transmit time, echoed back by the server.
     */
    fun getOriginateTime(): TimeStamp?

    fun setOriginateTime(ts: TimeStamp?)

    /**
     * The time the request reached the server.
     */
    fun getReceiveTime(): TimeStamp?

    fun setReceiveTime(ts: TimeStamp?)

    /**
     * Time at which the reply departed the server for the client.
     */
    fun getTransmitTime(): TimeStamp?

    /**
     * Time at which the request departed the client for the server.
     */
    fun setTransmitTime(ts: TimeStamp?)

    /**
     * @return DatagramPacket used to send or receive this message.
     */
    fun getDatagramPacket(): DatagramPacket?

    fun setDatagramPacket(packet: DatagramPacket?)

    /**
     * Mode values fill NTP's three-bit mode field (0–7). Clients send mode 3 and servers reply
     * with mode 4.
     */
    companion object {
        // all the basic NTP constants
        /**
         * Mode for requesting and sending broadcast data.
         */
        const val MODE_BROADCAST = 5

        /**
         * Mode for requesting configuration data.
         */
        const val MODE_CONTROL = 6

        /**
         * Mode used by clients sending requests.
         */
        const val MODE_CLIENT = 3

        /**
         * A client should specify this for outgoing packets.
         */
        const val VERSION_CLIENT = 3

        /**
         * Mode for private packet transfer.
         */
        const val MODE_PRIVATE = 7

        /**
         * A reserved mode.
         */
        const val MODE_RESERVED = 0

        /**
         * value for symmetric active operating mode.
         */
        const val MODE_SYMMETRIC_ACTIVE = 1

        /**
         * value for symmetric passive operating mode.
         */
        const val MODE_SYMMETRIC_PASSIVE = 2

        /**
         * NTP server thread will respond with this mode.
         */
        const val MODE_SERVER = 4

        /**
         * A server should specify this version for outgoing packets.
         */
        const val VERSION_SERVER = 4

        /**
         * The default port for NTP communication. Used by [NTPUDPClient].
         */
        const val NTP_PORT = 123
    }

}
