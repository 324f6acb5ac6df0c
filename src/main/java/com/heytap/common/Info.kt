/*
 * String keys naming network timing milestones (DNS, secure connect, socket connect, request and
 * response end) plus network type, DNS type, QUIC RTT and target IP.
 */
package com.heytap.common

class Info{

    companion object{
        const val DNS_END_KEY = "DNS_END"
        const val SECURE_CONNECT_END_KEY = "SECURE_CONNECT_END"
        const val CONNECT_SOCKET_END_KEY = "CONNECT_SOCKET_END"
        const val REQUEST_END_KEY = "REQUEST_END"
        const val RESPONSE_END_KEY = "RESPONSE_END"

        const val NETWORK_TYPE_KEY = "NETWORK_TYPE"

        const val DNS_TYPE_KEY = "DNS_TYPE"

        const val QUIC_RTT_KEY = "QUIC_RTT"

        const val TARGET_IP_KEY = "TARGET_IP"
    }

}
