package com.oplus.nearx.track.internal.utils

import java.util.regex.Pattern

/**
 * Patterns for dotted IPv4 addresses: getIpPattern matches an address alone, getIpAddressPattern an
 * address with an optional ":port".
 */
object IpPattern {

    private const val OCTET = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)"

    private val IP: Pattern = Pattern.compile("^$OCTET(\\.$OCTET){3}$")

    private val IP_ADDRESS: Pattern = Pattern.compile("^$OCTET(\\.$OCTET){3}(:\\d{1,5})?$")

    @JvmStatic
    fun getIpPattern(): Pattern = IP

    @JvmStatic
    fun getIpAddressPattern(): Pattern = IP_ADDRESS
}
