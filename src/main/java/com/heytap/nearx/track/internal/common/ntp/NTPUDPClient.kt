package com.heytap.nearx.track.internal.common.ntp

import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress

/**
 * A class, with minimal error detection that encapsulates the UDP transport details so that clients
 * can get the time information from an NTP server
 *
 */
class NTPUDPClient : DatagramSocketClient() {
    /**
     * 请求版本
     */
    var version: Int = NtpV3Packet.VERSION_CLIENT

    /**
     * Gets the time information from the specified host on the default NTP port.
     *
     * @param host the host from which to obtain the time information.
     * @return a [TimeInfo] object.
     * @throws IOException should a problem occur while sending or receiving.
     */
    @Throws(IOException::class)
    fun getTimeInfo(host: InetAddress?): TimeInfo {
        return getTimeInfoFromPort(host, NtpV3Packet.NTP_PORT)
    }

    @Throws(IOException::class)
    fun getTimeInfoFromPort(host: InetAddress?, port: Int): TimeInfo {
        // The socket is opened on first use and reused by later calls until it is closed.
        if (!isOpen()) {
            open()
        }

        val message: NtpV3Packet = NtpV3Impl()
        message.setMode(NtpV3Packet.MODE_CLIENT)
        // Uses this client's version property, which defaults to 3.
        message.version = version

        val sendPacket: DatagramPacket? = message.getDatagramPacket()
        if (sendPacket != null) {
            sendPacket.setAddress(host)
        }
        if (sendPacket != null) {
            sendPacket.setPort(port)
        }

        // Create a NtpV3Packet object to receive the message
        val recMessage: NtpV3Packet = NtpV3Impl()
        val recPacket: DatagramPacket? = recMessage.getDatagramPacket()

        // Set the transmitTime to the current time.
        val xmitTime = TimeStamp.getCurrentTime()
        // Stamped just before sending. Per NTP, the server copies this value into the reply's
        // originate field.
        message.setTransmitTime(xmitTime)

        // Send the message to the server
        socket!!.send(sendPacket)

        // Blocks until a reply arrives or the socket timeout expires. A timeout surfaces as an
        // IOException.
        socket!!.receive(recPacket)
        // The arrival time is taken right after receive, so later processing is not counted as
        // network delay.
        val returnTicks = System.currentTimeMillis()

        return TimeInfo(recMessage, returnTicks, false)
    }
}
